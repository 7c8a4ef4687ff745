/*
 * Keeps ExerciseView's seconds field at six times its reps field. It also strips a trailing
 * non-digit from reps and revalidates after every edit.
 */
package com.zallalia.kbpenta.views;

import android.text.Editable;
import android.text.TextWatcher;

class RepsTextWatcher implements TextWatcher
{
	final ExerciseView view;

	RepsTextWatcher(ExerciseView view)
	{
		this.view = view;
	}

	@Override
	public void afterTextChanged(Editable text)
	{
		// Reps text is empty, set seconds empty too
		if (view.repsEdit.hasFocus() && view.repsEdit.getText().length() == 0)
			view.secondsEdit.setText("");

		// User inputted a non-digit character
		if (!view.isDigit(text) && view.repsEdit.length() > 0)
		{
			// Drops the last character, then moves the cursor to the end; setText runs this
			// watcher again on the shortened text.
			view.repsEdit.setText(text.subSequence(0, text.length() - 1));
			view.repsEdit.setSelection(view.repsEdit.getText().length());
		}

		view.checkValidity(); // Check validity of the edittexts
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{

	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count)
	{
		// The focus check stops a loop: the seconds text set here triggers SecondsTextWatcher,
		// which acts only when secondsEdit has focus. Example: 10 reps gives 60 seconds.
		if (view.isDigit(text) && view.repsEdit.hasFocus() && text.length() > 0)
		{
			int reps = Integer.parseInt(text.toString());
			int secs = reps * 6;
			view.secondsEdit.setText(Integer.toString(secs));
		}
	}
}
