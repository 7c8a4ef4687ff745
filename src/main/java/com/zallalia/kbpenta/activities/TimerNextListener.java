/*
 * Positive button of the skip-forward confirmation dialog; a click runs TimerActivity.nextTimer
 * once the user agrees.
 */
package com.zallalia.kbpenta.activities;

import android.content.DialogInterface;

class TimerNextListener implements DialogInterface.OnClickListener {
	final TimerActivity activity;
	TimerNextListener(TimerActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.nextTimer();		
	}
}
