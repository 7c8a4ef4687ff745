/*
 * Dialog button handler that reads the entered name and saves the current timer setup under it.
 */
package com.zallalia.kbpenta.setup;

import android.widget.EditText;

class SessionNameSaveListener implements android.content.DialogInterface.OnClickListener {
    final CustomTimerSetupFragment activity;
    SessionNameSaveListener(CustomTimerSetupFragment a, EditText t) {
        activity = a;
        nameField = t;
    }

    private final EditText nameField;
    public void onClick(android.content.DialogInterface dialog, int which) {
        String value = nameField.getText().toString();

        // An empty name is rejected with a long toast instead of being saved. Text made only of
        // spaces still counts as a name, because nothing trims it.
        if(value.length() > 0) {
            activity.saveTimer(value);
        } else {
            android.widget.Toast.makeText(activity.context, "NOT SAVED! Session must have a name", android.widget.Toast.LENGTH_LONG).show();
        }
    }
}
