/*
 * Keeps ExerciseView's reps field in step with its seconds field at six seconds per rep. It also
 * strips a trailing non-digit from seconds and revalidates after every edit.
 */
package com.zallalia.kbpenta.views;

import android.text.Editable;
import android.text.TextWatcher;

class SecondsTextWatcher implements TextWatcher
{
	final ExerciseView view;

	SecondsTextWatcher(ExerciseView view)
	{
		this.view = view;
	}

	@Override
	public void afterTextChanged(Editable text)
	{
		// Seconds text is empty, set reps empty too
		if (view.secondsEdit.hasFocus() && view.secondsEdit.getText().length() == 0)
			view.repsEdit.setText("");

		// User inputted a non-digit character
		if (!view.isDigit(text) && view.secondsEdit.length() > 0)
		{
			view.secondsEdit.setText(text.subSequence(0, text.length() - 1));
			view.secondsEdit.setSelection(view.secondsEdit.getText().length());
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
		// Acts only while secondsEdit has focus, so the reps text set here does not write back
		// through RepsTextWatcher. Integer division applies: 65 s gives 10 reps, 5 s gives 0, and
		// 0 s clears reps.
		if (view.isDigit(text) && view.secondsEdit.hasFocus() && text.length() > 0)
		{
			int seconds = Integer.parseInt(text.toString());
			int reps = seconds / 6;
			if (seconds > 0)
				view.repsEdit.setText(Integer.toString(reps)); // And set Reps text
			else
				view.repsEdit.setText("");
		}
	}
}
