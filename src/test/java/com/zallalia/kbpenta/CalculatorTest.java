/*
 * Tests the calculator through the app's home screen under Robolectric. Each test opens
 * MainActivity, clicks the calculator button and builds the activity that click asked to start. It
 * then types into ExerciseView rows and checks the totals, dialogs, toasts and saved workouts.
 * Each test gets a fresh Robolectric app, so the database starts empty, which the no-reps test
 * relies on.
 */
package com.zallalia.kbpenta;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.zallalia.kbpenta.activities.CalculatorActivity;
import com.zallalia.kbpenta.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {

	private CalculatorActivity activity;

	@Before
	public void openFromHome() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_calculatorButton).performClick();
		// The activity is built from the intent the home screen asked to start, so the test also
		// covers how the home button opens it.
		activity = Robolectric.buildActivity(CalculatorActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	private EditText field(int row, int id) {
		return (EditText) activity.findViewById(row).findViewById(id);
	}

	/** Types into a field of a row and, when kg is above 0, picks that kettlebell weight. */
	private void enter(int row, int id, String text, int kg) {
		EditText edit = field(row, id);
		edit.requestFocus();
		edit.setText(text);
		// Spinner positions start at 8 kg in 2 kg steps, so 24 kg is position (24 - 8) / 2 = 8.
		if (kg > 0)
			((Spinner) activity.findViewById(row).findViewById(R.id.exercise_weight_spinner)).setSelection((kg - 8) / 2);
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void scoresRowsAndSavesTheWorkout() {
		enter(R.id.exerciseView1, R.id.exercise_reps, "100", 24);
		// Long cycle press scores at most 60 reps: 70 reps with 8 kg give 60 points.
		enter(R.id.exerciseView2, R.id.exercise_reps, "70", 8);
		// 100 + 70 = 170 reps. 100 * 24 + 70 * 8 = 2400 + 560 = 2960 kg. 100 * 24 / 8 + 60 * 8 / 8
		// = 300 + 60 = 360 points.
		assertEquals("170 reps", text(R.id.txtTotalReps));
		assertEquals("2960 kg", text(R.id.txtTotalWeight));
		assertEquals("360 points", text(R.id.txtTotalScore));

		activity.findViewById(R.id.calculator_setDateBtn).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The month argument counts from 0, so 0 is the first month, which the saved date shows as
		// 01.
		date.updateDate(2024, 0, 5);
		date.getButton(Dialog.BUTTON_POSITIVE).performClick();
		activity.findViewById(R.id.calculator_setTimeBtn).performClick();
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		time.updateTime(9, 5);
		time.getButton(Dialog.BUTTON_POSITIVE).performClick();
		activity.findViewById(R.id.calculator_setCommentBtn).performClick();
		AlertDialog comment = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) comment.findViewById(R.id.comment_input)).setText("felt strong");
		comment.getButton(Dialog.BUTTON_POSITIVE).performClick();
		// Lets any work the dialogs queued on the main looper finish before saving.
		shadowOf(Looper.getMainLooper()).idle();

		activity.findViewById(R.id.calcSaveBtn).performClick();
		assertEquals(activity.getString(R.string.history_workout_saved_toast), ShadowToast.getTextOfLatestToast());
		WorkoutSession saved = (WorkoutSession) new DatabaseHelper(activity).getSessions().get(0);
		assertEquals("2024-01-05 09:05", saved.getDate());
		assertEquals("felt strong", saved.getComment());
		ExerciseEntry clean = (ExerciseEntry) saved.getExercises().get(0);
		assertEquals("CLEAN", clean.getName());
		assertEquals(24, clean.getWeight());
		// RPM is reps over six minutes, truncated: 100 / 6 = 16.
		assertEquals(16, clean.getRpm());
		assertEquals(300f, clean.getScore(), 0);
	}

	@Test
	public void ratesTheScoreByGender() {
		enter(R.id.exerciseView1, R.id.exercise_reps, "100", 32);
		enter(R.id.exerciseView3, R.id.exercise_reps, "100", 32);
		// Two rows of 100 reps at 32 kg give 2 * 100 * 32 / 8 = 800 points.
		assertEquals("800 points", text(R.id.txtTotalScore));
		assertEquals("Average", text(R.id.txtPerformance));
		activity.findViewById(R.id.radioFemale).performClick();
		assertEquals("High", text(R.id.txtPerformance));
	}

	@Test
	public void stripsLettersConvertsSecondsAndClears() {
		enter(R.id.exerciseView1, R.id.exercise_reps, "12a", 0);
		// The letter is stripped from the field. 12 reps fill seconds with 72, six seconds per
		// rep, and 95 seconds gives 95 / 6 = 15 reps, truncated.
		assertEquals("12", field(R.id.exerciseView1, R.id.exercise_reps).getText().toString());
		assertEquals("72", field(R.id.exerciseView1, R.id.exercise_seconds).getText().toString());
		enter(R.id.exerciseView3, R.id.exercise_seconds, "95x", 0);
		assertEquals("95", field(R.id.exerciseView3, R.id.exercise_seconds).getText().toString());
		assertEquals("15", field(R.id.exerciseView3, R.id.exercise_reps).getText().toString());
		// 12 + 15 = 27 reps across the two rows.
		assertEquals("27 reps", text(R.id.txtTotalReps));

		activity.findViewById(R.id.calcClearBtn).performClick();
		// Clearing needs the confirm dialog's positive button, then the looper is idled so the
		// reset is applied.
		ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("0 reps", text(R.id.txtTotalReps));
		assertEquals("", field(R.id.exerciseView3, R.id.exercise_seconds).getText().toString());
	}

	@Test
	public void refusesAWorkoutWithoutReps() {
		activity.findViewById(R.id.calcSaveBtn).performClick();
		assertEquals(activity.getString(R.string.history_cant_save_workout_toast), ShadowToast.getTextOfLatestToast());
		// Nothing is stored when no row has reps, so the session list stays empty.
		assertEquals(new ArrayList(), new DatabaseHelper(activity).getSessions());
	}
}
