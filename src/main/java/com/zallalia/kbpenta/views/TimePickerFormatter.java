/*
 * Zero-pads picker values to two digits, so 5 shows as "05", matching the mm:ss label.
 */
package com.zallalia.kbpenta.views;

import android.annotation.SuppressLint;
import android.widget.NumberPicker;

class TimePickerFormatter implements NumberPicker.Formatter
{
	final CustomTimerSetupView view;

	TimePickerFormatter(CustomTimerSetupView view)
	{
		this.view = view;
	}

	@SuppressLint("DefaultLocale")
	@Override
	public String format(int value)
	{
		return String.format("%02d", value);
	}
}
