/*
 * Dialog button handler that restarts the premium purchase flow through the fragment, so pressing
 * it acts like the premium button.
 */
package com.zallalia.kbpenta.setup;

import android.content.DialogInterface;

class ReloadClickListener implements
		android.content.DialogInterface.OnClickListener {
    final CustomTimerSetupFragment activity;
    ReloadClickListener(CustomTimerSetupFragment a) {
        activity = a;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.purchasePremium();
	}
}
