/*
 * Checks that each home button and the settings menu item start the expected activity. The started
 * intents are read from the shadow rather than by launching the activities.
 */
package com.zallalia.kbpenta;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zallalia.kbpenta.activities.CalculatorActivity;
import com.zallalia.kbpenta.activities.HistoryActivity;
import com.zallalia.kbpenta.activities.InfoActivity;
import com.zallalia.kbpenta.activities.MainActivity;
import com.zallalia.kbpenta.activities.SettingsActivity;
import com.zallalia.kbpenta.activities.TimerSetupTabsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Robolectric records a started intent instead of launching it. Each call takes the next
	 * recorded intent, so it returns the one from the click just made.
	 */
	private static String clickAndGetStarted(MainActivity activity, int buttonId) {
		activity.findViewById(buttonId).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		return started.getComponent().getClassName();
	}

	@Test
	public void eachButtonAndTheSettingsItemOpenTheirScreen() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		assertEquals(CalculatorActivity.class.getName(), clickAndGetStarted(activity, R.id.main_calculatorButton));
		assertEquals(TimerSetupTabsActivity.class.getName(), clickAndGetStarted(activity, R.id.main_timerButton));
		assertEquals(HistoryActivity.class.getName(), clickAndGetStarted(activity, R.id.main_btnHistory));
		assertEquals(InfoActivity.class.getName(), clickAndGetStarted(activity, R.id.main_infoButton));

		// The settings entry lives in the options menu, so it is clicked through the shadow rather
		// than found as a view.
		shadowOf(activity).clickMenuItem(R.id.action_settings);
		assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
