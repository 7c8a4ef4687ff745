/*
 * Copies the hour and minute chosen in a time picker dialog into the calculator activity's fields;
 * the hour arrives in 24-hour form, 0 to 23.
 */
package com.zallalia.kbpenta.activities;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class CalculatorTimeListener implements TimePickerDialog.OnTimeSetListener {
	final CalculatorActivity activity;
	CalculatorTimeListener(CalculatorActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onTimeSet(TimePicker view, int hour, int minute) {
		activity.hour = hour;
		activity.minute = minute;
	}
}
