package com.zallalia.kbpenta.setup;

import com.zallalia.kbpenta.DatabaseHelper;

class ChoiceClickListener implements android.content.DialogInterface.OnClickListener {
    final CustomTimerSetupFragment activity;
    ChoiceClickListener(CustomTimerSetupFragment a, DatabaseHelper c, int choice) {
        activity = a;
        choiceSelector = c;
        this.choice = choice;
    }

    private final DatabaseHelper choiceSelector;
    private final int choice;
    /**
     * Deletes the session whose id was given at construction; the pressed button index is ignored.
     */
    public void onClick(android.content.DialogInterface dialog, int which) {
        choiceSelector.deleteCustomSession(choice);
    }
}
