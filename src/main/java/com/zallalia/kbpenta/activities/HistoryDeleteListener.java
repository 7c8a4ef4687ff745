package com.zallalia.kbpenta.activities;

import android.content.DialogInterface;

/**
 * The position is fixed when the dialog is built, so the delete acts on whatever entry sits at
 * that index when confirmed.
 */
class HistoryDeleteListener implements DialogInterface.OnClickListener {
	final HistoryActivity activity;
	private final int position;
	HistoryDeleteListener(HistoryActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}
	@Override
	public void onClick(DialogInterface dialog, int id) {
		activity.deleteWorkout(position);
   }
}
