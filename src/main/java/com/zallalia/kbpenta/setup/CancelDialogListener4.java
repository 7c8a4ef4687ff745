/*
 * Dialog button handler whose click cancels the owning dialog, dismissing it without calling back
 * into the fragment.
 */
package com.zallalia.kbpenta.setup;

class CancelDialogListener4 implements android.content.DialogInterface.OnClickListener {
    final CustomTimerSetupFragment activity;
    CancelDialogListener4(CustomTimerSetupFragment a) {
        activity = a;
    }

    public void onClick(android.content.DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
