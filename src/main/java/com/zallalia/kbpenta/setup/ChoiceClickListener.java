/*
 * Dialog button handler that deletes one saved custom session from the database. The session id
 * and database helper are fixed at construction, so each dialog needs its own instance.
 */
package com.zallalia.kbpenta.setup;

import com.zallalia.kbpenta.DatabaseHelper;

class ChoiceClickListener implements android.content.DialogInterface.OnClickListener {
    final CustomTimerSetupFragment activity;
    ChoiceClickListener(CustomTimerSetupFragment a, DatabaseHelper db, int sessionId) {
        activity = a;
        this.db = db;
        this.sessionId = sessionId;
    }

    private final DatabaseHelper db;
    private final int sessionId;
    public void onClick(android.content.DialogInterface dialog, int which) {
        db.deleteCustomSession(sessionId);
    }
}
