package com.zallalia.kbpenta.activities;

import android.content.DialogInterface;

/**
 * Deletes the workout whose id was given when the dialog was built.
 */
class HistoryDeleteListener implements DialogInterface.OnClickListener {
	final HistoryActivity activity;
	private final int workoutId;
	HistoryDeleteListener(HistoryActivity activity, int workoutId) {
		this.activity = activity;
		this.workoutId = workoutId;
	}
	@Override
	public void onClick(DialogInterface dialog, int id) {
		activity.deleteWorkout(workoutId);
   }
}
