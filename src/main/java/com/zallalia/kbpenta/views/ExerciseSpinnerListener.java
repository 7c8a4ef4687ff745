/*
 * Re-runs ExerciseView's validity check whenever the spinner's selection changes; clearing the
 * selection does nothing.
 */
package com.zallalia.kbpenta.views;

import android.view.View;
import android.widget.AdapterView;

class ExerciseSpinnerListener implements AdapterView.OnItemSelectedListener
{
	final ExerciseView view;

	ExerciseSpinnerListener(ExerciseView view)
	{
		this.view = view;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onItemSelected(AdapterView parent, View itemView, int position, long id)
	{
		view.checkValidity();
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onNothingSelected(AdapterView parent)
	{

	}
}
