/*
 * Dialog button handler that cancels the dialog it was pressed in, dismissing it without calling
 * back into the fragment.
 */
package com.zallalia.kbpenta.setup;

class CancelDialogListener5 implements android.content.DialogInterface.OnClickListener {
    final CustomTimerSetupFragment activity;
    CancelDialogListener5(CustomTimerSetupFragment a) {
        activity = a;
    }

    public void onClick(android.content.DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
