package com.zallalia.kbpenta.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.zallalia.kbpenta.R;
import com.zallalia.kbpenta.listeners.TotalsListener;

/**
 * Calculator row for one exercise: reps or seconds and the kettlebell weight. Reps above the
 * maximum score nothing more; each rep scores the weight divided by 8.
 */
public class ExerciseView extends LinearLayout
{

	EditText repsEdit, secondsEdit;
	private Spinner weightSpinner;
	private int maxReps;
	private String exerciseName;
	private TotalsListener totalsListener;

	public ExerciseView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_exercise, this);

		repsEdit = (EditText) findViewById(R.id.exercise_reps);
		secondsEdit = (EditText) findViewById(R.id.exercise_seconds);
		weightSpinner = (Spinner) findViewById(R.id.exercise_weight_spinner);

		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ExerciseView);
		maxReps = a.getInt(R.styleable.ExerciseView_maxReps, 120);
		exerciseName = a.getString(R.styleable.ExerciseView_exerciseName);
		a.recycle();

		((TextView) findViewById(R.id.exercise_name)).setText(exerciseName + " (" + maxReps + " reps max)");
		populateWeightSpinner();

		repsEdit.addTextChangedListener(new RepsTextWatcher(this));
		secondsEdit.addTextChangedListener(new SecondsTextWatcher(this));
		weightSpinner.setOnItemSelectedListener(new ExerciseSpinnerListener(this));
	}

	/**
	 * Kettlebell weights 8 to 32 kg in 2 kg steps.
	 */
	@SuppressWarnings("rawtypes")
	private void populateWeightSpinner()
	{
		Integer[] weights = new Integer[13];

		for (int i = 0; i < weights.length; i++)
			weights[i] = 8 + i * 2;
		ArrayAdapter aa = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_dropdown_item, weights);
		weightSpinner.setAdapter(aa);
	}

	/**
	 * True when every character is a digit, so empty text counts as digits.
	 */
	boolean isDigit(CharSequence text)
	{
		for (int i = 0; i < text.length(); i++)
			if (!Character.isDigit(text.charAt(i)))
				return false;
		return true;
	}

	/**
	 * Called after every change of reps, seconds or weight.
	 */
	void checkValidity()
	{
		totalsListener.updateTotals();
	}

	public String getName()
	{
		return exerciseName;
	}

	public int getWeight()
	{
		return (Integer) weightSpinner.getSelectedItem();
	}

	/**
	 * Empty reps count as 0.
	 */
	public int getReps()
	{
		String text = repsEdit.getText().toString();
		return text.length() > 0 ? Integer.parseInt(text) : 0;
	}

	/**
	 * Reps per minute over the six-minute set.
	 */
	public int getRpm()
	{
		return getReps() / 6;
	}

	public float getScore()
	{
		return Math.min(getReps(), maxReps) * getWeight() / 8f;
	}

	public int getTotalWeight()
	{
		return getReps() * getWeight();
	}

	public void reset()
	{
		weightSpinner.setSelection(0);
		repsEdit.setText("");
		secondsEdit.setText("");
	}

	public void setTotalsListener(TotalsListener l)
	{
		totalsListener = l;
	}

	/**
	 * Child ids repeat in every row, so child state is kept only through this view's own bundle.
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

	@Override
	protected void onRestoreInstanceState(Parcelable state)
	{
		if (state instanceof Bundle)
		{
			Bundle bundle = (Bundle) state;
			weightSpinner.setSelection(bundle.getInt("weightPosition"));
			repsEdit.setText(bundle.getString("reps"));
			secondsEdit.setText(bundle.getString("seconds"));
			state = bundle.getParcelable("instanceState");
		}

		super.onRestoreInstanceState(state);
	}

	@Override
	protected Parcelable onSaveInstanceState()
	{
		Bundle bundle = new Bundle();
		bundle.putParcelable("instanceState", super.onSaveInstanceState());
		bundle.putInt("weightPosition", weightSpinner.getSelectedItemPosition());
		bundle.putString("reps", repsEdit.getText().toString());
		bundle.putString("seconds", secondsEdit.getText().toString());
		return bundle;
	}
}
