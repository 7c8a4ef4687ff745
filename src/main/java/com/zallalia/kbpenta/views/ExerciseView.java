package com.zallalia.kbpenta.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zallalia.kbpenta.listeners.TotalsListener;

// SKELETON: to be written
public class ExerciseView extends LinearLayout {
	EditText repsEdit, secondsEdit;
	public ExerciseView(Context context, AttributeSet attrs) { super(context, attrs); }
	boolean isDigit(CharSequence text) { return false; }
	void checkValidity() { }
	public String getName() { return null; }
	public int getWeight() { return 0; }
	public int getReps() { return 0; }
	public int getRpm() { return 0; }
	public float getScore() { return 0; }
	public int getTotalWeight() { return 0; }
	public void reset() { }
	public void setTotalsListener(TotalsListener l) { }
}
