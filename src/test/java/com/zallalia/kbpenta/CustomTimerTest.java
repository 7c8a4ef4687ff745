/*
 * Robolectric UI tests for the custom-timer page, reached from the main screen. They cover
 * building, saving, loading and deleting a session, starting the Tabata session as a paying user,
 * and the upgrade path without a valid purchase. openCustomPage launches MainActivity, then
 * TimerSetupTabsActivity, and stores the custom fragment's view in page. The click, row, rowCount
 * and text helpers all read page, so every test calls openCustomPage first. After any interaction
 * that posts work, the main looper is idled before asserting.
 */
package com.zallalia.kbpenta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.zallalia.kbpenta.activities.MainActivity;
import com.zallalia.kbpenta.activities.TimerActivity;
import com.zallalia.kbpenta.activities.TimerSetupTabsActivity;
import com.zallalia.kbpenta.billing.BillingHelper;
import com.zallalia.kbpenta.billing.Purchase;
import com.zallalia.kbpenta.model.IntervalType;
import com.zallalia.kbpenta.views.CustomTimerSetupView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CustomTimerTest {
	/**
	 * Root view of the custom fragment. It stays null until openCustomPage sets it, so no view
	 * helper works before that call.
	 */
	private View page;

	@After
	public void emptyStoreAccount() {
		// Calling this with no purchases clears the statically held owned list after every test,
		// so the premium purchase one test sets cannot carry over into the next.
		BillingHelper.setOwnedPurchases();
	}

	/** Opens the timer screen from MainActivity and returns its custom page. */
	private Fragment openCustomPage() {
		// Under Robolectric, tapping the button only records the intent. The tabs activity is then
		// built from that recorded intent.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_timerButton).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		TimerSetupTabsActivity tabs = Robolectric.buildActivity(TimerSetupTabsActivity.class, intent).setup().get();
		// Idling lets the tab fragments attach before the fragment manager is read. Index 1 is
		// taken as the custom page.
		idle();
		Fragment fragment = tabs.getSupportFragmentManager().getFragments().get(1);
		page = fragment.getView();
		return fragment;
	}

	/**
	 * Runs the main-looper tasks already due, without moving the clock, so posted click and dialog
	 * work finishes before any assertion.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void click(int id) {
		page.findViewById(id).performClick();
		idle();
	}

	/**
	 * Acts on the most recently shown alert dialog, so it must directly follow the action that
	 * opened it. The dialog is returned so a test can compare dialog identity.
	 */
	private static AlertDialog press(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		idle();
		return dialog;
	}

	/**
	 * Children of the timers container are in interval order, so i is the interval's position.
	 */
	private CustomTimerSetupView row(int i) {
		return (CustomTimerSetupView) ((ViewGroup) page.findViewById(R.id.customTimer_timers)).getChildAt(i);
	}

	private int rowCount() {
		return ((ViewGroup) page.findViewById(R.id.customTimer_timers)).getChildCount();
	}

	private String text(int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	/** Taps (or long-presses) the named session in the load dialog. */
	private void pickSession(String name, boolean longPress) {
		click(R.id.customTimer_load);
		// The load dialog's view is the session list. Its listeners are called directly with a
		// null view and the position as id, once for every item equal to name; nothing happens if
		// no item matches.
		ListView list = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		for (int i = 0; i < list.getCount(); i++)
			if (name.equals(list.getItemAtPosition(i)))
				if (longPress)
					list.getOnItemLongClickListener().onItemLongClick(list, null, i, i);
				else
					list.getOnItemClickListener().onItemClick(list, null, i, i);
		idle();
	}

	@Test
	public void buildSaveLoadAndDeleteASession() {
		openCustomPage();
		// Adds exercise, rest, exercise, rest, exercise as rows 0 to 4.
		for (int id : new int[] { R.id.customTimer_addExercise, R.id.customTimer_addRest, R.id.customTimer_addExercise,
				R.id.customTimer_addRest, R.id.customTimer_addExercise })
			click(id);
		// Renames the first exercise to SNATCH and sets its rpm spinner to position 14, which the
		// load checks later read back as 15.
		row(0).findViewById(R.id.customTimerSetup_exerciseName).performClick();
		((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.comment_input)).setText("SNATCH");
		press(DialogInterface.BUTTON_POSITIVE);
		((Spinner) row(0).findViewById(R.id.customTimerSetup_rpm_spinner)).setSelection(14);
		row(1).findViewById(R.id.customTimerSetup_time).performClick();
		Dialog timeDialog = ShadowDialog.getLatestDialog();
		((NumberPicker) timeDialog.findViewById(R.id.timePicker_minutes)).setValue(0);
		((NumberPicker) timeDialog.findViewById(R.id.timePicker_seconds)).setValue(30);
		timeDialog.findViewById(R.id.timePicker_btnOk).performClick();
		// Moving row 0 down swaps it with the 30-second rest. Trashing row 4 then drops the last
		// exercise, leaving REST, SNATCH, EXERCISE, REST.
		row(0).findViewById(R.id.customTimerSetup_down).performClick();
		row(4).findViewById(R.id.customTimerSetup_trash).performClick();
		// The rounds dialog's view is a NumberPicker; 3 is confirmed with the positive button.
		click(R.id.customTimer_rounds);
		((NumberPicker) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setValue(3);
		press(DialogInterface.BUTTON_POSITIVE);

		// REST 0:30, SNATCH, EXERCISE, REST (1:00 each) = 3:30, times 3 rounds
		assertEquals("Total 10:30", text(R.id.customTimer_totalTime));
		// Only the first row hides its up arrow, and only the last row hides its down arrow.
		assertEquals(View.INVISIBLE, row(0).findViewById(R.id.customTimerSetup_up).getVisibility());
		assertEquals(View.INVISIBLE, row(3).findViewById(R.id.customTimerSetup_down).getVisibility());
		assertEquals(View.VISIBLE, row(1).findViewById(R.id.customTimerSetup_up).getVisibility());

		// Confirming with an empty name shows the toast and saves nothing. The second attempt
		// saves under the name Test.
		click(R.id.customTimer_save);
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("NOT SAVED! Session must have a name", ShadowToast.getTextOfLatestToast());
		click(R.id.customTimer_save);
		((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.comment_input)).setText("Test");
		press(DialogInterface.BUTTON_POSITIVE);
		// Clear asks for confirmation first. Afterwards the list is empty and the total reads
		// zero.
		click(R.id.customTimer_clear);
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, rowCount());
		assertEquals("Total 00:00", text(R.id.customTimer_totalTime));

		// Loading restores the order, names, durations, rpm, interval types, rounds and the
		// recomputed total.
		pickSession("Test", false);
		assertEquals(4, rowCount());
		assertEquals("REST", row(0).getExerciseName());
		assertEquals(30000, row(0).getMillis());
		assertEquals("SNATCH", row(1).getExerciseName());
		assertEquals(15, row(1).getRpm());
		assertEquals(IntervalType.REST, row(3).getTimerType());
		assertEquals("3", text(R.id.customTimer_rounds));
		assertEquals("Total 10:30", text(R.id.customTimer_totalTime));

		// A long press offers deletion. After confirming, the database holds only the two sessions
		// that existed before, in this order and spelled exactly as stored.
		pickSession("Test", true);
		press(DialogInterface.BUTTON_POSITIVE);
		ArrayList names = new ArrayList();
		for (Object s : new DatabaseHelper(RuntimeEnvironment.getApplication()).getCustomSessions())
			names.add(((CustomSession) s).getName());
		assertEquals("[21 Minute Penta , Tabata]", names.toString());
	}

	@Test
	public void aPaidUserStartsTabataWithEveryIntervalOfEveryRound() {
		// A premium purchase carrying the app's package name makes the start button read Start.
		BillingHelper.setOwnedPurchases(new Purchase("premium", "com.zallalia.kbpenta"));
		Fragment fragment = openCustomPage();
		assertEquals("Start", text(R.id.customTimer_start));
		pickSession("Tabata", false);
		click(R.id.customTimer_start);

		// The start intent gives every round its own numbered timer_N extras. 8 rounds of a
		// 20-second WORK and a rest make 16 entries: timer_0 and timer_1 are in round 1, timer_2
		// in round 2 and timer_15 in round 8.
		Intent started = shadowOf(fragment.getActivity()).getNextStartedActivity();
		assertEquals(TimerActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(16, started.getIntExtra("numOfTimers", 0));
		assertEquals(8, started.getIntExtra("rounds", 0));
		assertEquals("WORK", started.getStringExtra("timer_0_name"));
		assertEquals(20000, started.getLongExtra("timer_0_millis", 0));
		assertEquals(IntervalType.EXERCISE, started.getSerializableExtra("timer_0_type"));
		assertEquals(1, started.getIntExtra("timer_1_round", 0));
		assertEquals(IntervalType.REST, started.getSerializableExtra("timer_1_type"));
		assertEquals(2, started.getIntExtra("timer_2_round", 0));
		assertEquals(8, started.getIntExtra("timer_15_round", 0));

		TimerActivity timer = Robolectric.buildActivity(TimerActivity.class, started).setup().get();
		// 31 seconds passes the preparation countdown (30 seconds by default, as SettingsTest
		// shows), so round 1 is running. Stepping back after confirming returns to preparation,
		// where the round label is hidden.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		assertEquals("Round 1/8", ((TextView) timer.findViewById(R.id.timer_round)).getText().toString());
		timer.findViewById(R.id.timer_previousTimerButton).performClick();
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(View.INVISIBLE, timer.findViewById(R.id.timer_round).getVisibility());
	}

	@Test
	public void withoutAVerifiedPurchaseTheUpgradeFailsAndNothingStarts() {
		// Here the purchase's second value is not the app package, and the checks below expect the
		// page to treat the user as not premium.
		BillingHelper.setOwnedPurchases(new Purchase("premium", "forged"));
		Fragment fragment = openCustomPage();
		click(R.id.customTimer_addExercise);
		Button start = (Button) page.findViewById(R.id.customTimer_start);
		assertEquals("Upgrade to premium to start", start.getText().toString());

		// With no store package installed, start only explains that the store app is needed.
		click(R.id.customTimer_start);
		assertEquals("Upgrading needs the store app on this device.",
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// Registering a package under this name with the shadow package manager makes the next tap
		// show the premium offer instead.
		PackageInfo store = new PackageInfo();
		store.packageName = "com.android.vending";
		store.applicationInfo = new ApplicationInfo();
		store.applicationInfo.packageName = store.packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
		click(R.id.customTimer_start);
		assertEquals(fragment.getString(R.string.custom_premium_message),
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Accepting the offer opens a second dialog, and that one is dismissed with the negative
		// button. Afterwards the label is unchanged and no activity has been started.
		AlertDialog first = press(DialogInterface.BUTTON_POSITIVE);
		AlertDialog again = press(DialogInterface.BUTTON_NEGATIVE);
		assertNotSame(first, again);
		assertFalse(again.isShowing());
		assertEquals("Upgrade to premium to start", start.getText().toString());
		assertNull(shadowOf(fragment.getActivity()).getNextStartedActivity());
	}
}
