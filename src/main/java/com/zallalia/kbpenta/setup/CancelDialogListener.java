/*
 * Dialog button handler that cancels the dialog it belongs to, dismissing it without calling back
 * into the fragment.
 */
package com.zallalia.kbpenta.setup;

class CancelDialogListener implements android.content.DialogInterface.OnClickListener {
    final CustomTimerSetupFragment activity;
    CancelDialogListener(CustomTimerSetupFragment a) {
        activity = a;
    }

    public void onClick(android.content.DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
