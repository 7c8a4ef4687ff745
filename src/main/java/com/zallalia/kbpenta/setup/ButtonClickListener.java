/*
 * Forwards a click on the view it is attached to into the fragment's premium purchase flow.
 */
package com.zallalia.kbpenta.setup;

import android.view.View;

class ButtonClickListener implements View.OnClickListener {
	final CustomTimerSetupFragment activity;
	ButtonClickListener(CustomTimerSetupFragment a) {
		activity = a;
	}

	public void onClick(View v) {
		activity.purchasePremium();
	}
}
