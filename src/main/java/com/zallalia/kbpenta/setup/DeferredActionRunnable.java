/*
 * Runnable that opens the fragment's premium dialog when run, so that opening can be posted for
 * later.
 */
package com.zallalia.kbpenta.setup;

class DeferredActionRunnable implements Runnable {
	final CustomTimerSetupFragment activity;
	DeferredActionRunnable(CustomTimerSetupFragment a) {
		activity = a;
	}

	@Override
	public void run() {
		activity.showPremiumDialog();
	}
}
