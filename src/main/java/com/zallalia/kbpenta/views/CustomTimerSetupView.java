/*
 * A compound row for editing one interval of a custom timer. It shows a duration as mm:ss and an
 * exercise name, and for non-rest intervals a 1–60 rpm spinner and a metronome toggle. Clicks on
 * the time or the name open dialogs whose helper listeners write back through setMillis or the
 * package-visible name fields. The trash, up and down icons are forwarded to every registered
 * TimerListener, with this view as the argument. Metronome and rpm start from shared preferences
 * keyed by the exercise name, and a Bundle from onSaveInstanceState carries them across
 * configuration changes.
 */
package com.zallalia.kbpenta.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zallalia.kbpenta.R;
import com.zallalia.kbpenta.listeners.TimerListener;
import com.zallalia.kbpenta.model.IntervalType;

import java.util.ArrayList;
import java.util.List;

public class CustomTimerSetupView extends LinearLayout implements View.OnClickListener
{

	private Context context;
	private SharedPreferences prefs;
	/**
	 * Package-visible so MetronomeToggleListener can keep it in step with the toggle.
	 */
	boolean metronomeOn;
	private ToggleButton metronomeToggle;
	private Spinner rpmSpinner;
	private IntervalType timerType;
	/**
	 * Raw list holding TimerListener objects; each notify loop casts it before iterating.
	 */
	private List listeners;
	private TextView timeView;
	private LinearLayout nameContainer;
	/**
	 * Package-visible, like the name below, so ExerciseNameConfirmListener can update the field
	 * and its label together.
	 */
	TextView exerciseNameView;
	String exerciseName;
	/**
	 * Interval length in milliseconds; the display and the time dialog both split it into minutes
	 * and seconds.
	 */
	private long millis;
	private ImageView trashButton;
	private ImageView upButton;
	private ImageView downButton;

	/**
	 * The type is applied once here because it decides which rows exist: a REST interval has its
	 * rpm and metronome rows removed from the inflated layout.
	 */
	public CustomTimerSetupView(Context context, AttributeSet attrs, IntervalType timerType)
	{
		super(context, attrs);
		this.context = context;
		metronomeOn = false;
		prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
		this.timerType = timerType;
		listeners = new ArrayList();

		// Initial time is 1 minute
		millis = 60000;

		LayoutInflater.from(context).inflate(R.layout.view_custom_timer_setup, this);

		nameContainer = (LinearLayout) findViewById(R.id.customTimerSetup_nameContainer);
		timeView = (TextView) findViewById(R.id.customTimerSetup_time);
		exerciseNameView = (TextView) findViewById(R.id.customTimerSetup_exerciseName);
		metronomeToggle = (ToggleButton) findViewById(R.id.customTimerSetup_metronomeToggle);
		rpmSpinner = (Spinner) findViewById(R.id.customTimerSetup_rpm_spinner);
		trashButton = (ImageView) findViewById(R.id.customTimerSetup_trash);
		upButton = (ImageView) findViewById(R.id.customTimerSetup_up);
		downButton = (ImageView) findViewById(R.id.customTimerSetup_down);
		timeView.setOnClickListener(this);
		trashButton.setOnClickListener(this);
		upButton.setOnClickListener(this);
		downButton.setOnClickListener(this);
		// Runs before any listener can be added, so this first render notifies no one.
		updateTimeView();

		// The name must be read before restoreSettings, whose preference keys are built from it;
		// an absent attribute gives null, which string concatenation turns into the text "null" in
		// those keys.
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CustomTimerSetupView);
		exerciseName = a.getString(R.styleable.CustomTimerSetupView_exerciseName);
		a.recycle();

		exerciseNameView.setText(exerciseName);
		// Filled before restoreSettings so that a stored spinner index replaces the default
		// selection.
		populateRpmSpinner();
		metronomeToggle.setOnCheckedChangeListener(new MetronomeToggleListener(this));

		// Name clicks are wired only for non-rest types, so the name dialog can never open on a
		// rest interval.
		if (timerType == IntervalType.REST)
		{
			nameContainer.setLayoutAnimation(null);
			hideRowsForRest();
		}
		else
		{
			exerciseNameView.setOnClickListener(this);
		}

		// Preferences are skipped in the layout editor preview.
		if (!isInEditMode())
		{
			restoreSettings();
		}
	}

	/**
	 * Renders millis as zero-padded mm:ss and tells every listener the time changed. Example:
	 * 90500 ms gives 90500/1000/60 = 1 minute and 90 % 60 = 30 seconds, shown as "01:30". Leftover
	 * milliseconds are dropped, and minutes above 99 print with more digits.
	 */
	private void updateTimeView()
	{
		long mins = millis / 1000 / 60;

		long secs = millis / 1000 % 60;
		// Formatting
		String minsString = String.format("%02d", mins);
		String secsString = String.format("%02d", secs);

		timeView.setText(minsString + ":" + secsString);

		for (TimerListener tl : (List<TimerListener>) listeners)
			tl.onTimeChanged();
	}

	/**
	 * Items are the values 1 to 60 at positions 0 to 59, so position + 1 is the rpm; position 19
	 * is 20 rpm.
	 */
	@SuppressWarnings("rawtypes")
	private void populateRpmSpinner()
	{
		// Fill spinner with numbers 1 to 60
		Integer[] itemValues = new Integer[60];

		for (int i = 1; i <= itemValues.length; i++)
			itemValues[i - 1] = i;
		ArrayAdapter aa = new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, itemValues);
		rpmSpinner.setAdapter(aa);
		rpmSpinner.setSelection(19); // Default rpm is 20
	}

	private void notifyTrash()
	{
		for (TimerListener tl : (List<TimerListener>) listeners)
			tl.onTrash(this);
	}

	private void notifyUp()
	{
		for (TimerListener tl : (List<TimerListener>) listeners)
			tl.onUp(this);
	}

	private void notifyDown()
	{
		for (TimerListener tl : (List<TimerListener>) listeners)
			tl.onDown(this);
	}

	/**
	 * Reads the same exerciseName + "Metronome" and + "RpmIndex" keys that
	 * TimerSetupView.saveSettings writes, so a shared name picks up those saved values; the
	 * defaults are off and index 19 (20 rpm).
	 */
	private void restoreSettings()
	{
		metronomeOn = prefs.getBoolean(exerciseName + "Metronome", false);
		metronomeToggle.setChecked(metronomeOn);
		rpmSpinner.setSelection(prefs.getInt(exerciseName + "RpmIndex", 19)); // Default rpm
	}

	/**
	 * The dialog cannot be closed by back or an outside touch, so it closes only through OK, which
	 * stores the typed text, or Cancel, which leaves the name unchanged.
	 */
	private void showNameDialog()
	{
		LayoutInflater factory = LayoutInflater.from(context);
		final View input = factory.inflate(R.layout.dialog_comment, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setView(input);
		TextView title = (TextView) input.findViewById(R.id.comment_title);
		title.setText("Exercise name");

		final EditText inputField = (EditText) input.findViewById(R.id.comment_input);

		inputField.setLines(1);
		inputField.setText(exerciseName);
		inputField.setSingleLine(false);
		// Selects the whole current name so that typing replaces it.
		inputField.setSelection(0, inputField.getText().length());

		builder.setCancelable(false).setPositiveButton("OK", new ExerciseNameConfirmListener(this, inputField)).setNegativeButton("Cancel",
			new CancelDialogListener(this));
		AlertDialog nameDialog = builder.create();
		// Show keyboard
		nameDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		nameDialog.show();
	}

	/**
	 * Both pickers run 0–59, so the longest time settable here is 59:59. OK converts the values
	 * back to milliseconds through TimePickerOkListener, and Cancel only dismisses.
	 */
	private void showTimeDialog()
	{
		final Dialog timeDialog = new Dialog(context);

		timeDialog.setTitle("Set duration");
		timeDialog.setContentView(R.layout.time_picker_dialog);

		Button okButton = (Button) timeDialog.findViewById(R.id.timePicker_btnOk);
		Button cancelButton = (Button) timeDialog.findViewById(R.id.timePicker_btnCancel);

		final NumberPicker minutesPicker = (NumberPicker) timeDialog.findViewById(R.id.timePicker_minutes);
		final NumberPicker secondsPicker = (NumberPicker) timeDialog.findViewById(R.id.timePicker_seconds);

		TimePickerFormatter formatter = new TimePickerFormatter(this);
		minutesPicker.setMaxValue(59);
		minutesPicker.setMinValue(0);
		minutesPicker.setFormatter(formatter);
		// With wrapping off, scrolling past 59 stops instead of jumping back to 0.
		minutesPicker.setWrapSelectorWheel(false);

		secondsPicker.setMaxValue(59);
		secondsPicker.setMinValue(0);
		secondsPicker.setFormatter(formatter);
		secondsPicker.setWrapSelectorWheel(false);

		// Current time values
		minutesPicker.setValue((int) (millis / 1000 / 60));
		secondsPicker.setValue((int) (millis / 1000 % 60));

		okButton.setOnClickListener(new TimePickerOkListener(this, minutesPicker, secondsPicker, timeDialog));
		cancelButton.setOnClickListener(new DismissDialogListener(this, timeDialog));
		timeDialog.show();
	}

	public void addListener(TimerListener tl)
	{
		listeners.add(tl);
	}

	/**
	 * Checking the toggle also fires MetronomeToggleListener, which sets the same field. The
	 * assignment after it still covers the case where the state already matches and no change
	 * event fires.
	 */
	public void setMetronome(boolean state)
	{
		metronomeToggle.setChecked(state);
		metronomeOn = state;
	}

	public boolean isMetronomeOn()
	{
		return metronomeOn;
	}

	/**
	 * The rpm row (row2) and metronome row (row3) are removed from their parent rather than
	 * hidden, so they take no space.
	 */
	public void hideRowsForRest()
	{
		rpmSpinner.setVisibility(INVISIBLE);
		View metronomeRow = findViewById(R.id.customTimerSetup_row3);
		View rpmRow = findViewById(R.id.customTimerSetup_row2);
		ViewGroup parent = (ViewGroup) rpmRow.getParent();
		parent.removeView(rpmRow);
		parent.removeView(metronomeRow);

		timeView.setTextColor(getResources().getColor(R.color.red));
	}

	public void hideUpButton()
	{
		upButton.setVisibility(INVISIBLE);
		downButton.setVisibility(VISIBLE);
	}

	public void hideDownButton()
	{
		upButton.setVisibility(VISIBLE);
		downButton.setVisibility(INVISIBLE);
	}

	/**
	 * Only this view's own state is frozen and thawed, not its children's. The spinner and toggle
	 * values travel in the Bundle from onSaveInstanceState instead, so several instances inflated
	 * from one layout do not overwrite each other's child state under shared IDs.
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

	public void showBothButtons()
	{
		upButton.setVisibility(VISIBLE);
		downButton.setVisibility(VISIBLE);
	}

	public String getExerciseName()
	{
		return exerciseName;
	}

	public long getMillis()
	{
		return millis;
	}

	/**
	 * Positions 0..59 map to rpm 1..60.
	 */
	public int getRpm()
	{
		return rpmSpinner.getSelectedItemPosition() + 1;
	}

	public IntervalType getTimerType()
	{
		return this.timerType;
	}

	/**
	 * Routes clicks by view ID; all five are wired in the constructor, the name only for non-rest
	 * intervals.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.customTimerSetup_exerciseName:
				showNameDialog();
				break;
			case R.id.customTimerSetup_up:
				notifyUp();
				break;
			case R.id.customTimerSetup_down:
				notifyDown();
				break;
			case R.id.customTimerSetup_time:
				showTimeDialog();
				break;
			case R.id.customTimerSetup_trash:
				notifyTrash();
				break;
		}
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state)
	{
		// Unwraps the Bundle and passes only the parent's own state to super, because View's
		// restore rejects a state of any other type.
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
		// The keys written here must match those read in onRestoreInstanceState.
		Bundle bundle = new Bundle();
		bundle.putParcelable("instanceState", super.onSaveInstanceState());
		bundle.putInt("rpmPosition", rpmSpinner.getSelectedItemPosition());
		bundle.putBoolean("metronome", metronomeOn);
		return bundle;
	}

	public void setExerciseName(String name)
	{
		this.exerciseName = name;
		this.exerciseNameView.setText(exerciseName);
	}

	/**
	 * Goes through updateTimeView, so the label refreshes and every TimerListener hears
	 * onTimeChanged.
	 */
	public void setMillis(long millis)
	{
		this.millis = millis;
		updateTimeView();
	}

	/**
	 * For example, rpm 20 selects position 19, and any rpm below 1 selects the first item, 1 rpm.
	 */
	public void setRpm(int rpm)
	{
		int position;
		int maxRpm = 60;
		if (rpm - 1 < 0)
		{
			position = 0;
		}
		else if (rpm - 1 > maxRpm)
		{
			position = maxRpm;
		}
		else
		{
			position = rpm - 1;
		}
		rpmSpinner.setSelection(position);
	}

	/**
	 * Only the field changes; rows already removed or kept for the constructor's type stay as they
	 * are.
	 */
	public void setTimerType(IntervalType type)
	{
		this.timerType = type;
	}
}
