/*
 * Workout score calculator screen with five exercise views. Each view is registered with this
 * activity as its TotalsListener, and updateTotals sums the views' reps, weight and score into
 * fields and labels. It then rates the score, using thresholds 360 lower when the female radio
 * button is checked. A date and time are captured at creation and can be changed through picker
 * dialogs seeded from those fields. Saving combines that date, the comment and each view's values
 * into a WorkoutSession stored through DatabaseHelper.
 */
package com.zallalia.kbpenta.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zallalia.kbpenta.DatabaseHelper;
import com.zallalia.kbpenta.R;
import com.zallalia.kbpenta.WorkoutSession;
import com.zallalia.kbpenta.listeners.TotalsListener;
import com.zallalia.kbpenta.views.ExerciseView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class CalculatorActivity extends Activity implements View.OnClickListener,
		TotalsListener {

	/**
	 * Selected workout moment, with month zero-based as Calendar returns it; package-private, so
	 * other classes in this package can read or change these fields. The pickers and saveWorkout
	 * both read them.
	 */
	int year, month, day, hour, minute;

	/**
	 * Snapshots the current moment into the date fields; called once from onCreate, so a workout
	 * defaults to the time the screen was opened.
	 */
	final void captureDateTime() {
		final Calendar c = Calendar.getInstance();

		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		hour = c.get(Calendar.HOUR_OF_DAY);
		minute = c.get(Calendar.MINUTE);
	}

	private void bindExerciseViews() {
		// main section
		exercises.add((ExerciseView) findViewById(R.id.exerciseView1));
		// List order is the order views are summed and the order exercises are added to a saved
		// session.
		exercises.add((ExerciseView) findViewById(R.id.exerciseView2));
		exercises.add((ExerciseView) findViewById(R.id.exerciseView3));
		exercises.add((ExerciseView) findViewById(R.id.exerciseView4));
		exercises.add((ExerciseView) findViewById(R.id.exerciseView5));

		// setup listener for any changes for all exercise views
		for (ExerciseView ev : exercises) {
			ev.setTotalsListener(this);
		}

	}

	/**
	 * Rebuilds the sum from zero on every call instead of adjusting by deltas, and caches it in
	 * totalReps, which saveWorkout checks.
	 */
	private void updateTotalReps() {
		// reps
		totalReps = 0;
		for (ExerciseView ev : exercises) {
			totalReps += ev.getReps();
		}
		repsView.setText(new StringBuilder(Integer.toString(totalReps)).append(
				" reps").toString());
	}

	/**
	 * Same rebuild-from-zero approach as the reps total, using each view's total weight rather
	 * than its per-rep weight.
	 */
	private void updateTotalWeight() {
		// weight
		totalWeight = 0;
		for (ExerciseView ev : exercises) {
			totalWeight += ev.getTotalWeight();
		}
		weightView.setText(new StringBuilder(Integer.toString(totalWeight))
				.append(" kg").toString());
	}

	/**
	 * Score is a float because exercise scores can be fractional; the summed field is read
	 * afterwards by updatePerformance.
	 */
	private void updateTotalScore() {
		// score
		score = 0;
		for (ExerciseView ev : exercises) {
			score += ev.getScore();
		}
		String output;
		// score % 1 is the fractional part: 12.5 shows "12.5 points", while 12.0 shows "12 points"
		// instead of Float's "12.0".
		if (score % 1 != 0) {
			output = new StringBuilder(Float.toString(score)).append(" points").toString();
		} else {
			output = new StringBuilder(Integer.toString((int) score)).append(" points").toString();
		}
		scoreView.setText(output);
	}

	private void confirmClear() {
		TextView message = new TextView(this);
		message.setText(R.string.dialog_clear_all);
		message.setGravity(Gravity.CENTER_HORIZONTAL);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(message).setCancelable(false)
				.setPositiveButton(R.string.postitive, new CalculatorClearListener(this))
				.setNegativeButton(R.string.negative, null).show();
	}

	/**
	 * Maps the current score field to one of six bands, so it must run after updateTotalScore.
	 */
	final void updatePerformance() {
		String result = "";

		// Checking the female button lowers every band boundary by 360.
		int woffset = 0;
		if (genderGroup.getCheckedRadioButtonId() == R.id.radioFemale) {
			woffset = 360;
		}

		// Bands are half-open: male 800 fails < 721 but passes < 901, giving "Average". Female 800
		// passes < 901 - 360 only at the fourth test (< 541 fails, < 721 fails, < 901 passes),
		// giving "High".
		if (score < (721 - woffset)) {
			result = "Low";
		} else if (score < (901 - woffset)) {
			result = "Average";
		} else if (score < (1081 - woffset)) {
			result = "Good";
		} else if (score < (1261 - woffset)) {
			result = "High";
		} else if (score < (1441 - woffset)) {
			result = "Extreme";
		} else {
			result = "Superhuman";
		}
		performanceView.setText(result);
	}

	private void saveWorkout() {
		// A workout with zero total reps is refused with a toast instead of being stored.
		if (totalReps >= 1) {
			WorkoutSession session = new WorkoutSession();
			// GregorianCalendar also takes a zero-based month, so the values from Calendar pass
			// through unchanged.
			GregorianCalendar gcalendar = new GregorianCalendar(year, month,
					day, hour, minute);
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm", Locale.getDefault());

			session.setDate(simpleDateFormat.format(gcalendar.getTime()));
			session.setComment(comment);
			for (ExerciseView ev : exercises) {
				session.addExercise(ev.getName(), ev.getWeight(), ev.getReps(),
						ev.getRpm(), ev.getScore());
			}

			DatabaseHelper db = new DatabaseHelper(this);
			db.saveSession(session);

			Toast.makeText(this, R.string.history_workout_saved_toast, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(this, R.string.history_cant_save_workout_toast, Toast.LENGTH_LONG)
					.show();
		}
	}

	private void refreshExercises() {
		for (ExerciseView ev : exercises) {
			ev.reset();
		}
	}

	private void showDatePicker() {
		// Seeded from the stored fields so the dialog opens on the currently selected date, not
		// always today.
		new DatePickerDialog(this, new CalculatorDateListener(this), year,
				month, day).show();
	}

	private void showTimePicker() {
		// The final true selects the 24-hour clock, matching the HH pattern used when saving.
		new TimePickerDialog(this, new CalculatorTimeListener(this), hour,
				minute, true).show();
	}

	/**
	 * this method calculates and displays the current totals
	 */
	@Override
	public void updateTotals() {
		// Order matters: updatePerformance rates the score field that updateTotalScore has just
		// refreshed.
		updateTotalReps();
		updateTotalWeight();
		updateTotalScore();
		updatePerformance();
	}

	public void showCommentDialog() {
		View dialogView = LayoutInflater.from(this).inflate(
				R.layout.dialog_comment, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(dialogView);

		EditText input = (EditText) dialogView.findViewById(R.id.comment_input);
		input.setLines(5);
		input.setText(comment);
		input.setSingleLine(false);
		// Places the cursor after any existing comment text so typing appends to it.
		input.setSelection(input.getText().length());
		builder.setCancelable(false)
				.setPositiveButton("OK", new CalculatorNoteListener(this, input))
				.setNegativeButton("Cancel", new CalculatorCancelListener(this));

		AlertDialog dialog = builder.create();
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		// Clicks from any view id not listed fall through and are ignored.
		switch (v.getId()) {
		case R.id.calcClearBtn:
			confirmClear();
			break;
		case R.id.calcSaveBtn:
			saveWorkout();
			break;
		case R.id.calculator_setDateBtn:
			showDatePicker();
			break;
		case R.id.calculator_setTimeBtn:
			showTimePicker();
			break;
		case R.id.calculator_setCommentBtn:
			showCommentDialog();
			break;
		}
	}

	private TextView repsView, scoreView, weightView, performanceView;
	private Button clearButton, saveButton, setDateButton, setTimeButton,
			setCommentButton;
	List<ExerciseView> exercises;
	private int totalReps, totalWeight;
	private float score;
	private RadioGroup genderGroup;
	String comment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calculator);

		// Totals start at zero and the comment empty, so a new screen has nothing carried over.
		totalReps = 0;
		score = 0.0F;
		totalWeight = 0;
		comment = "";

		clearButton = (Button) findViewById(R.id.calcClearBtn);
		saveButton = (Button) findViewById(R.id.calcSaveBtn);
		setDateButton = (Button) findViewById(R.id.calculator_setDateBtn);
		setTimeButton = (Button) findViewById(R.id.calculator_setTimeBtn);
		setCommentButton = (Button) findViewById(R.id.calculator_setCommentBtn);

		repsView = (TextView) findViewById(R.id.txtTotalReps);
		scoreView = (TextView) findViewById(R.id.txtTotalScore);
		weightView = (TextView) findViewById(R.id.txtTotalWeight);
		performanceView = (TextView) findViewById(R.id.txtPerformance);

		genderGroup = (RadioGroup) findViewById(R.id.radioGroup);
		genderGroup.setOnCheckedChangeListener(new CalculatorRadioListener(this));

		// Must run before the date and time buttons become clickable, since the pickers are seeded
		// from these fields.
		captureDateTime();
		clearButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		setDateButton.setOnClickListener(this);
		setTimeButton.setOnClickListener(this);
		setCommentButton.setOnClickListener(this);

		// initialize exercise array for performing operations with all exercise
		// views
		exercises = new ArrayList<ExerciseView>();
		bindExerciseViews();

		updateTotals();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_general_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_settings:
			openActivity(SettingsActivity.class);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// Recomputes the totals text when state is saved; nothing extra is written into the bundle
		// here.
		updateTotals();
	}

	private void openActivity(Class c) {
		Intent i = new Intent(this, c);
		startActivity(i);
	}
}
