/*
 * Copies the date chosen in a date picker dialog into the calculator activity's year, month and
 * day fields; month stays zero-based, as the picker delivers it.
 */
package com.zallalia.kbpenta.activities;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class CalculatorDateListener implements DatePickerDialog.OnDateSetListener {
	final CalculatorActivity activity;
	CalculatorDateListener(CalculatorActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		activity.year = year;
		activity.month = month;
		activity.day = day;
	}
}
