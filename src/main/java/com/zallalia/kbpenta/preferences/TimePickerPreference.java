package com.zallalia.kbpenta.preferences;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;

// SKELETON: to be written
public class TimePickerPreference extends DialogPreference {
	public TimePickerPreference(Context context, AttributeSet attrs) { super(context, attrs); }
}
