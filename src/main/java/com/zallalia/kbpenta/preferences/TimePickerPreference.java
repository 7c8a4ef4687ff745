/*
 * Edits a stored duration as minutes and seconds. The dialog opens with the saved milliseconds
 * split across the two pickers. On OK it writes the picked values back as milliseconds. Cancelling
 * leaves the stored value as it was.
 */
package com.zallalia.kbpenta.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.NumberPicker;

import com.zallalia.kbpenta.R;

/**
 * Dialog preference with minute and second pickers; stores the time in milliseconds as a long.
 */
public class TimePickerPreference extends DialogPreference {

	private long millis;
	private NumberPicker minutesPicker, secondsPicker;

	public TimePickerPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDialogLayoutResource(R.layout.pref_time_picker);
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		// The XML default is read as an int and widened, so onSetInitialValue can cast it to Long.
		return (long) a.getInt(index, 0);
	}

	@Override
	protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
		// With nothing persisted, the default is both used and written, so later reads find a
		// stored value.
		millis = restorePersistedValue ? getPersistedLong(millis) : (Long) defaultValue;
		if (!restorePersistedValue) {
			persistLong(millis);
		}
	}

	@Override
	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);
		minutesPicker = (NumberPicker) view.findViewById(R.id.prefTime_minutes);
		secondsPicker = (NumberPicker) view.findViewById(R.id.prefTime_seconds);
		// Both pickers run from 0 to 59, so the longest time this can hold is 59:59.
		minutesPicker.setMaxValue(59);
		secondsPicker.setMaxValue(59);
		// 90000 ms opens the pickers at 1 and 30.
		minutesPicker.setValue((int) (millis / 1000 / 60));
		secondsPicker.setValue((int) (millis / 1000 % 60));
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		if (positiveResult) {
			// Clearing the focus takes in a value typed into a picker.
			minutesPicker.clearFocus();
			secondsPicker.clearFocus();
			millis = (minutesPicker.getValue() * 60L + secondsPicker.getValue()) * 1000;
			persistLong(millis);
		}
	}
}
