/*
 * OK handler of the duration dialog. It converts the picked minutes and seconds to milliseconds,
 * hands them to the view, then closes the dialog.
 */
package com.zallalia.kbpenta.views;

import android.app.Dialog;
import android.view.View;
import android.widget.NumberPicker;

class TimePickerOkListener implements View.OnClickListener
{
	final CustomTimerSetupView view;
	private final NumberPicker minutesPicker;
	private final NumberPicker secondsPicker;
	private final Dialog dialog;

	TimePickerOkListener(CustomTimerSetupView view, NumberPicker minutesPicker, NumberPicker secondsPicker, Dialog dialog)
	{
		this.view = view;
		this.minutesPicker = minutesPicker;
		this.secondsPicker = secondsPicker;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		int mins = minutesPicker.getValue();
		int secs = secondsPicker.getValue();
		// For example, 2 min 15 s gives 120000 + 15000 = 135000 ms; the largest, 59:59, is 3599000
		// and fits in an int.
		long newMillis = (mins * 1000 * 60) + (secs * 1000);
		view.setMillis(newMillis);
		dialog.dismiss();
	}
}
