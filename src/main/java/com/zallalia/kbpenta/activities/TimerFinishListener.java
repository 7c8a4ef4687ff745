/*
 * Positive button of the timer's back-button dialog; a click finishes TimerActivity and so ends
 * the run.
 */
package com.zallalia.kbpenta.activities;

import android.content.DialogInterface;

class TimerFinishListener implements DialogInterface.OnClickListener {
	final TimerActivity activity;
	TimerFinishListener(TimerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();	
	}
}
