package com.zallalia.kbpenta.preferences;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;

// SKELETON: to be written
public class SliderPreference extends DialogPreference {
	public SliderPreference(Context context, AttributeSet attrs) { super(context, attrs); }
}
