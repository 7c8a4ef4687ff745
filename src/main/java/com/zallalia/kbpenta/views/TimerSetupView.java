/*
 * A fixed-length timer setup row showing an exercise name, a rep ceiling, a 1–60 rpm spinner and a
 * metronome toggle. The rep ceiling and name come from XML attributes, and the default rpm is one
 * sixth of the ceiling. At construction, the spinner index and metronome flag load from shared
 * preferences under name-based keys. They are written back only when saveSettings is called, and a
 * Bundle carries them across configuration changes.
 */
package com.zallalia.kbpenta.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zallalia.kbpenta.R;

public class TimerSetupView extends LinearLayout
{

	private Context context;
	private int maxReps;
	private int rpmMax;
	private SharedPreferences prefs;
	/**
	 * Package-visible so TimerSetupToggleListener can update it.
	 */
	boolean metronomeOn;
	private ToggleButton metronomeToggle;
	private TextView exerciseNameView;
	private TextView maxRepsView;
	private TextView rpmLabel;
	private Spinner rpmSpinner;
	private String exerciseName;

	public TimerSetupView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		metronomeOn = false;
		prefs = PreferenceManager.getDefaultSharedPreferences(this.context);

		LayoutInflater.from(context).inflate(R.layout.view_timer_setup, this);

		metronomeToggle = (ToggleButton) findViewById(R.id.timerSetup_metronomeToggle);
		exerciseNameView = (TextView) findViewById(R.id.timerSetup_exerciseName);
		maxRepsView = (TextView) findViewById(R.id.timerSetup_txtMaxReps);
		rpmLabel = (TextView) findViewById(R.id.timerSetup_rpmLabel);
		rpmSpinner = (Spinner) findViewById(R.id.timerSetup_rpm_spinner);

		// Attributes are read from the ExerciseView styleable.
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ExerciseView);
		// The rep ceiling defaults to 120; the exercise name is null when absent.
		maxReps = a.getInt(R.styleable.ExerciseView_maxReps, 120);
		exerciseName = a.getString(R.styleable.ExerciseView_exerciseName);
		a.recycle();

		// Over the fixed six minutes of getMillis, maxReps / 6 is the reps per minute needed: 120
		// reps gives 20 rpm. Integer division drops remainders, so 125 also gives 20.
		rpmMax = maxReps / 6;

		exerciseNameView.setText(exerciseName);
		maxRepsView.setText(maxReps + " reps max");
		rpmLabel.setText("Rpm (" + rpmMax + " max)");
		populateRpmSpinner();
		metronomeToggle.setOnCheckedChangeListener(new TimerSetupToggleListener(this));

		if (!isInEditMode())
		{
			restoreSettings();
		}
	}

	@SuppressWarnings("rawtypes")
	private void populateRpmSpinner()
	{
		// Fill spinner with numbers 1 to 60
		Integer[] itemValues = new Integer[60];

		for (int i = 1; i <= itemValues.length; i++)
			itemValues[i - 1] = i;
		ArrayAdapter aa = new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, itemValues);
		rpmSpinner.setAdapter(aa);
		// The default selection is rpmMax's position (rpm − 1), e.g. 19 for 20 rpm; a ceiling
		// above the 60 items falls back to position 0, which is 1 rpm.
		rpmSpinner.setSelection(rpmSpinner.getAdapter().getCount() >= rpmMax ? rpmMax - 1 : 0);
	}

	private void restoreSettings()
	{
		metronomeOn = prefs.getBoolean(exerciseName + "Metronome", false);
		metronomeToggle.setChecked(metronomeOn);
		// A stored index overrides that default; with none stored, rpmMax − 1 is used again.
		rpmSpinner.setSelection(prefs.getInt(exerciseName + "RpmIndex", rpmMax - 1));
	}

	public boolean isMetronomeOn()
	{
		return metronomeOn;
	}

	/**
	 * Persists the flag and index under the same name-based keys restoreSettings reads; commit
	 * writes synchronously.
	 */
	public void saveSettings()
	{
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(exerciseName + "Metronome", metronomeOn);
		editor.putInt(exerciseName + "RpmIndex", rpmSpinner.getSelectedItemPosition());
		editor.commit();
	}

	/**
	 * Children are frozen and thawed only as part of this view's own state; the spinner and toggle
	 * values travel in the Bundle from onSaveInstanceState.
	 */
	@Override
	protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container)
	{
		dispatchThawSelfOnly(container);
	}

	@Override
	protected void dispatchSaveInstanceState(SparseArray<Parcelable> container)
	{
		dispatchFreezeSelfOnly(container);
	}

	public String getExerciseName()
	{
		return exerciseName;
	}

	public long getMillis()
	{
		// Always 360000 ms, six minutes, regardless of the settings.
		return 60000 * 6;
	}

	public int getRpm()
	{
		// Positions 0..59 map to rpm 1..60.
		return rpmSpinner.getSelectedItemPosition() + 1;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state)
	{
		// Unwraps the Bundle built by onSaveInstanceState and passes only the inner parent state
		// to super.
		if (state instanceof Bundle)
		{
			Bundle bundle = (Bundle) state;
			rpmSpinner.setSelection(bundle.getInt("rpmPosition"));
			metronomeOn = bundle.getBoolean("metronome");
			metronomeToggle.setChecked(metronomeOn);
			state = bundle.getParcelable("instanceState");
		}

		super.onRestoreInstanceState(state);
	}

	@Override
	protected Parcelable onSaveInstanceState()
	{
		Bundle bundle = new Bundle();
		bundle.putParcelable("instanceState", super.onSaveInstanceState());
		bundle.putInt("rpmPosition", rpmSpinner.getSelectedItemPosition());
		bundle.putBoolean("metronome", metronomeOn);
		return bundle;
	}
}
