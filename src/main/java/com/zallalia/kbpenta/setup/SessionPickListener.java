/*
 * Item click handler for the saved-session list. It looks up the tapped session in the list passed
 * in, asks the fragment to load it by id, then closes the dialog.
 */
package com.zallalia.kbpenta.setup;

import android.app.Dialog;

import com.zallalia.kbpenta.CustomSession;

import java.util.ArrayList;

class SessionPickListener implements android.widget.AdapterView.OnItemClickListener {
    final CustomTimerSetupFragment activity;
    SessionPickListener(CustomTimerSetupFragment a, ArrayList l, Dialog d) {
        activity = a;
        items = l;
        dialog = d;
    }

    private final ArrayList items;
    private final Dialog dialog;
    public void onItemClick(android.widget.AdapterView parent, android.view.View view, int position, long id) {
        activity.loadTimer(((CustomSession) items.get((int) id)).getId());
        dialog.cancel();
    }
}
