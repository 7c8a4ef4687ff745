/*
 * Drives the interval timer from the setup tabs into TimerActivity on Robolectric's controllable
 * main-looper clock. Tests advance time in milliseconds and check interval names, remaining time,
 * button visibility and which sounds played at which rate. openSetup and start produce the intent
 * TimerActivity is built from. pool reaches the activity's private SoundPool so plays can count
 * recorded playbacks between calls to clearPlayed.
 */
package com.zallalia.kbpenta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zallalia.kbpenta.activities.MainActivity;
import com.zallalia.kbpenta.activities.TimerActivity;
import com.zallalia.kbpenta.activities.TimerSetupTabsActivity;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class TimerTest {

	/**
	 * Moves the main looper's clock forward by millis and runs everything that falls due, so
	 * countdown ticks fire as they would in real time.
	 */
	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static String text(TimerActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * The navigation buttons ask first. This helper confirms and runs the posted switch.
	 */
	private static void confirm(TimerActivity activity, int buttonId) {
		activity.findViewById(buttonId).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
	}

	/**
	 * soundPool is private, so reflection reads it to reach its shadow, which records each play.
	 */
	private static ShadowSoundPool pool(TimerActivity activity) throws Exception {
		Field field = TimerActivity.class.getDeclaredField("soundPool");
		field.setAccessible(true);
		return shadowOf((SoundPool) field.get(activity));
	}

	/** Plays of a sound at a rate since the last clear: 1 for signals, 0.64 (the default pitch) for beats. */
	private static int plays(TimerActivity activity, int sound, float rate) throws Exception {
		int count = 0;
		// Rates are compared with exact float equality, so the rate must equal the value the timer
		// passes.
		for (ShadowSoundPool.Playback playback : pool(activity).getResourcePlaybacks(sound))
			if (playback.rate == rate)
				count++;
		return count;
	}

	/**
	 * Returns the controller rather than the activity, so a test can drive the setup screen's
	 * lifecycle.
	 */
	private static ActivityController<TimerSetupTabsActivity> openSetup() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_timerButton).performClick();
		return Robolectric.buildActivity(TimerSetupTabsActivity.class, shadowOf(main).getNextStartedActivity()).setup();
	}

	private static Intent start(TimerSetupTabsActivity setup) {
		setup.findViewById(R.id.btnStartTimer).performClick();
		return shadowOf(setup).getNextStartedActivity();
	}

	@Test
	public void setupKeepsChoicesAndStartsTheFiveExercisesWithRests() throws Exception {
		ActivityController<TimerSetupTabsActivity> controller = openSetup();
		TimerSetupTabsActivity setup = controller.get();
		ViewPager pager = (ViewPager) setup.findViewById(R.id.timerSetupTabs);
		// Selecting a tab moves the pager, and moving the pager selects the tab.
		setup.getActionBar().setSelectedNavigationItem(1);
		assertEquals(1, pager.getCurrentItem());
		pager.setCurrentItem(0);
		assertEquals(0, setup.getActionBar().getSelectedNavigationIndex());

		View press = setup.findViewById(R.id.timerSetupView2);
		assertEquals("60 reps max", ((TextView) press.findViewById(R.id.timerSetup_txtMaxReps)).getText().toString());
		// Defaults are 60 reps max and 10 rpm. Position 7 is later read back as 8.
		assertEquals(10, ((Spinner) press.findViewById(R.id.timerSetup_rpm_spinner)).getSelectedItem());
		((Spinner) press.findViewById(R.id.timerSetup_rpm_spinner)).setSelection(7);
		press.findViewById(R.id.timerSetup_metronomeToggle).performClick();
		View clean = setup.findViewById(R.id.timerSetupView1);
		((Spinner) clean.findViewById(R.id.timerSetup_rpm_spinner)).setSelection(14);
		clean.findViewById(R.id.timerSetup_metronomeToggle).performClick();
		// Destroying this screen and opening a fresh one shows the choices were stored, not just
		// held in the old views.
		controller.pause().stop().destroy();

		setup = openSetup().get();
		press = setup.findViewById(R.id.timerSetupView2);
		assertEquals(8, ((Spinner) press.findViewById(R.id.timerSetup_rpm_spinner)).getSelectedItem());
		assertTrue(((ToggleButton) press.findViewById(R.id.timerSetup_metronomeToggle)).isChecked());

		Intent intent = start(setup);
		// The nine timers are the five exercises and the four rests between them. PREPARE is not
		// counted, since eight steps forward from CLEAN end on PUSH PRESS.
		assertEquals(9, intent.getIntExtra("numOfTimers", 0));
		TimerActivity timer = Robolectric.buildActivity(TimerActivity.class, intent).setup().get();
		assertEquals("PREPARE", text(timer, R.id.timer_exerciseName));
		// 30.5 seconds moves past the 30-second preparation.
		idle(30500);
		assertEquals("CLEAN", text(timer, R.id.timer_exerciseName));
		assertEquals(View.VISIBLE, timer.findViewById(R.id.timer_metronomeToggleButton).getVisibility());
		// CLEAN's spinner was set to position 14 with its metronome on. Three beats in 12 seconds
		// is one beat every 4 seconds, or 15 rpm.
		pool(timer).clearPlayed();
		idle(12000);
		assertEquals(3, plays(timer, R.raw.beep, 0.64f));

		// The interval after CLEAN is a rest named for the next exercise, with the metronome
		// hidden. Stepping back returns to CLEAN.
		confirm(timer, R.id.timer_nextTimerButton);
		assertEquals("LONGCYCLE PRESS", text(timer, R.id.timer_exerciseName));
		assertEquals(View.INVISIBLE, timer.findViewById(R.id.timer_metronomeToggleButton).getVisibility());
		confirm(timer, R.id.timer_previousTimerButton);
		assertEquals("CLEAN", text(timer, R.id.timer_exerciseName));
		for (int i = 0; i < 8; i++)
			confirm(timer, R.id.timer_nextTimerButton);
		assertEquals("PUSH PRESS", text(timer, R.id.timer_exerciseName));
		// Six minutes is enough to finish PUSH PRESS, the last interval.
		idle(360000);
		assertEquals("FINISHED", text(timer, R.id.timerText));

		// Back only asks at first. The activity finishes once the dialog is confirmed.
		timer.onBackPressed();
		assertFalse(timer.isFinishing());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
		assertTrue(timer.isFinishing());
	}

	@Test
	public void tickerSignalsPauseAndRecreation() throws Exception {
		Intent intent = start(openSetup().get());
		ActivityController<TimerActivity> controller = Robolectric.buildActivity(TimerActivity.class, intent).setup();
		TimerActivity timer = controller.get();
		// PREPARE is a rest: it beeps in its last 10 seconds only.
		idle(19500);
		// At 19.5 of 30 seconds no beep has played yet. By 30.5 all ten have played, along with
		// two triple whistles.
		assertEquals(0, plays(timer, R.raw.beep, 1f));
		idle(11000);
		assertEquals(10, plays(timer, R.raw.beep, 1f));
		assertEquals(2, plays(timer, R.raw.whistle_triple, 1f));
		pool(timer).clearPlayed();

		// CLEAN at 20 rpm: a beat every 3 s once the metronome is on, a whistle every minute.
		timer.findViewById(R.id.timer_metronomeToggleButton).performClick();
		// 60 seconds at one beat every 3 seconds gives 20 beats at the metronome rate.
		idle(60000);
		assertEquals(20, plays(timer, R.raw.beep, 0.64f));
		assertEquals(1, plays(timer, R.raw.whistle_single, 1f));

		pool(timer).clearPlayed();
		// Pausing 60.5 seconds into the 6-minute CLEAN leaves 4:59.5, shown as 04:59. While
		// paused, neither the time nor the beats move.
		timer.findViewById(R.id.timer_pauseButton).performClick();
		idle(10000);
		assertEquals("04:59", text(timer, R.id.timerText));
		assertEquals(0, plays(timer, R.raw.beep, 0.64f));
		timer.findViewById(R.id.timer_pauseButton).performClick();
		// After 296 more seconds, 3.5 seconds remain, so the final count has not started. The
		// whistles at minutes 2, 3, 4 and 5 make four.
		idle(296000);
		assertEquals(0, plays(timer, R.raw.beep, 1f));
		assertEquals(4, plays(timer, R.raw.whistle_single, 1f));
		// An exercise counts its last 3 seconds, also after a pause.
		idle(4000);
		assertEquals(3, plays(timer, R.raw.beep, 1f));
		// CLEAN has ended, and the rest after it carries the next exercise's name.
		assertEquals("LONGCYCLE PRESS", text(timer, R.id.timer_exerciseName));

		// Recreated from a parcelled state mid-rest: same place, paused, still a rest.
		idle(100000);
		Bundle saved = new Bundle();
		// The state goes through a real Parcel, so every saved value must survive parcelling
		// rather than just sit in the Bundle as an object.
		controller.pause().stop().saveInstanceState(saved).destroy();
		Parcel parcel = Parcel.obtain();
		saved.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		saved = parcel.readBundle(TimerActivity.class.getClassLoader());
		timer = Robolectric.buildActivity(TimerActivity.class, intent).setup(saved).get();
		assertEquals("LONGCYCLE PRESS", text(timer, R.id.timer_exerciseName));
		// 100.5 seconds into a 5-minute rest leaves 3:19.5. The recreated timer starts paused, as
		// the unchanged time 5 seconds later shows.
		assertEquals("03:19", text(timer, R.id.timerText));
		assertEquals(View.INVISIBLE, timer.findViewById(R.id.timer_metronomeToggleButton).getVisibility());
		idle(5000);
		assertEquals("03:19", text(timer, R.id.timerText));
		timer.findViewById(R.id.timer_pauseButton).performClick();
		idle(200000);
		// Resuming runs out the remaining 199.5 seconds with ten closing beeps, counted on the new
		// activity's pool without a clear. LONGCYCLE PRESS is then 0.5 seconds into its 6 minutes.
		assertEquals(10, plays(timer, R.raw.beep, 1f));
		assertEquals("LONGCYCLE PRESS", text(timer, R.id.timer_exerciseName));
		assertEquals("05:59", text(timer, R.id.timerText));
		assertEquals(View.VISIBLE, timer.findViewById(R.id.timer_metronomeToggleButton).getVisibility());
		idle(60000);
		// One minute into the exercise, one minute whistle has sounded.
		assertEquals(1, plays(timer, R.raw.whistle_single, 1f));
		// Turning the switch signal off applies at once, and the recreated rest restarts whole.
		PreferenceManager.getDefaultSharedPreferences(timer).edit().putBoolean("prefs_switch_signal", false).commit();
		idle(60000);
		assertEquals(1, plays(timer, R.raw.whistle_single, 1f));
		// Stepping back lands on the rest at its full 5 minutes, not at the point it had reached.
		timer.previousTimer();
		assertEquals("05:00", text(timer, R.id.timerText));
	}
}
