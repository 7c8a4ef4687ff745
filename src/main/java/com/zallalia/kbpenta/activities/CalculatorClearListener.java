/*
 * Confirm handler that starts the calculator over: it resets every exercise view in the activity,
 * calls the activity's captureDateTime and empties the stored comment.
 */
package com.zallalia.kbpenta.activities;

import android.content.DialogInterface;

import com.zallalia.kbpenta.views.ExerciseView;

class CalculatorClearListener implements DialogInterface.OnClickListener {
	final CalculatorActivity activity;
	CalculatorClearListener(CalculatorActivity activity) {
		this.activity = activity;
	}
	@Override
    public void onClick(DialogInterface dialog, int id) {
        for(ExerciseView ev: activity.exercises)
        	ev.reset();
        activity.captureDateTime();
        activity.comment = "";
   }
}
