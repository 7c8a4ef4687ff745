/*
 * Dialog button handler that cancels its own dialog when pressed, dismissing it without calling
 * back into the fragment.
 */
package com.zallalia.kbpenta.setup;

class CancelDialogListener2 implements android.content.DialogInterface.OnClickListener {
    final CustomTimerSetupFragment activity;
    CancelDialogListener2(CustomTimerSetupFragment a) {
        activity = a;
    }

    public void onClick(android.content.DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
