/*
 * OK handler for the exercise-name dialog. It copies the typed text into the view's name field and
 * label, so an empty entry becomes an empty name.
 */
package com.zallalia.kbpenta.views;

import android.content.DialogInterface;
import android.widget.EditText;

class ExerciseNameConfirmListener implements DialogInterface.OnClickListener
{
	final CustomTimerSetupView view;
	private final EditText input;

	ExerciseNameConfirmListener(CustomTimerSetupView view, EditText input)
	{
		this.view = view;
		this.input = input;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		view.exerciseName = input.getText().toString();
		view.exerciseNameView.setText(view.exerciseName);
	}
}
