package com.zallalia.kbpenta;

/**
 * The attribute arrays that the custom views read, as aapt declares them from res/values/attrs.xml.
 */
public final class Styleable {
	public static final int[] ExerciseView = R.styleable.ExerciseView;
	public static final int[] CustomTimerSetupView = R.styleable.CustomTimerSetupView;
}
