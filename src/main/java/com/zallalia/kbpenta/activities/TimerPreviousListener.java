/*
 * Positive button of the step-back confirmation dialog; a click runs TimerActivity.previousTimer,
 * which restarts the earlier interval.
 */
package com.zallalia.kbpenta.activities;

import android.content.DialogInterface;

class TimerPreviousListener implements DialogInterface.OnClickListener {
	final TimerActivity activity;
	TimerPreviousListener(TimerActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.previousTimer();		
	}
}
