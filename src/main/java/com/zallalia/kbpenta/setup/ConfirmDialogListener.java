/*
 * Dialog button handler that tells the fragment to clear its timers when pressed, so it belongs on
 * a confirming button.
 */
package com.zallalia.kbpenta.setup;

class ConfirmDialogListener implements android.content.DialogInterface.OnClickListener {
    final CustomTimerSetupFragment activity;
    ConfirmDialogListener(CustomTimerSetupFragment a) {
        activity = a;
    }

    public void onClick(android.content.DialogInterface dialog, int which) {
        activity.clearTimers();
    }
}
