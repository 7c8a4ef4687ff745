package com.zallalia.kbpenta.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

import com.zallalia.kbpenta.R;

/**
 * Dialog preference with a slider that stores an int from 25 to 100; the timer divides it by 50
 * for the metronome's playback rate, which SoundPool takes from 0.5 to 2.0.
 */
public class SliderPreference extends DialogPreference {

	private static final int MIN = 25, MAX = 100;

	private int value;
	private SeekBar seekBar;

	public SliderPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDialogLayoutResource(R.layout.pref_slider);
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		return a.getInt(index, MIN);
	}

	@Override
	protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
		value = restorePersistedValue ? getPersistedInt(value) : (Integer) defaultValue;
		if (!restorePersistedValue) {
			persistInt(value);
		}
	}

	@Override
	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);
		// The bar starts at 0, so its progress is the value less MIN.
		seekBar = (SeekBar) view.findViewById(R.id.prefSlider_seekBar);
		seekBar.setMax(MAX - MIN);
		seekBar.setProgress(value - MIN);
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		if (positiveResult) {
			value = seekBar.getProgress() + MIN;
			persistInt(value);
		}
	}
}
