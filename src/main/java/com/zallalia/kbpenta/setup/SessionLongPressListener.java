/*
 * Long-press handler for the saved-session list. It looks up the pressed row in the list it was
 * given, asks the fragment to confirm deleting that session, and closes the list dialog.
 */
package com.zallalia.kbpenta.setup;

import android.app.Dialog;

import com.zallalia.kbpenta.CustomSession;

import java.util.ArrayList;

class SessionLongPressListener implements android.widget.AdapterView.OnItemLongClickListener {
    final CustomTimerSetupFragment activity;
    SessionLongPressListener(CustomTimerSetupFragment a, ArrayList l, Dialog d) {
        activity = a;
        items = l;
        dialog = d;
    }
    private final ArrayList items;
    private final Dialog dialog;

    public boolean onItemLongClick(android.widget.AdapterView parent, android.view.View view, int position, long id) {
        activity.confirmDelete(((CustomSession) items.get((int) id)).getId());
        dialog.cancel();
        // Returning true marks the long press as consumed.
        return true;
    }
}
