/*
 * Robolectric tests of the settings screen opened from the home menu. The preparation-time dialog
 * stores its value only on confirm and shows it in the summary. The pitch slider stores its
 * maximum on confirm. Turning a parent switch off changes its child's icon. Assertions read the
 * default shared preferences.
 */
package com.zallalia.kbpenta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.SeekBar;

import com.zallalia.kbpenta.activities.MainActivity;
import com.zallalia.kbpenta.activities.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private SettingsActivity activity;
	/**
	 * Default shared preferences, read to check what each dialog stored.
	 */
	private SharedPreferences prefs;

	@Before
	public void openFromTheHomeMenu() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(main).clickMenuItem(R.id.action_settings);
		Intent intent = shadowOf(main).getNextStartedActivity();
		activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
		prefs = PreferenceManager.getDefaultSharedPreferences(activity);
	}

	/** Clicks the row of the given key and returns it; a dialog preference opens its dialog. */
	private Preference click(String key) {
		// Scans the preference adapter for the key, clicks that row and idles. An unknown key
		// fails with the key as the message.
		ListView list = activity.getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Preference pref = (Preference) list.getAdapter().getItem(i);
			if (key.equals(pref.getKey())) {
				list.performItemClick(null, i, i);
				shadowOf(Looper.getMainLooper()).idle();
				return pref;
			}
		}
		throw new AssertionError(key);
	}

	private static void press(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void timeAndPitchDialogsStoreTheirValueAndShowItInTheSummary() {
		Preference prep = click("prefs_prep_time");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		NumberPicker minutes = (NumberPicker) dialog.findViewById(R.id.prefTime_minutes);
		NumberPicker seconds = (NumberPicker) dialog.findViewById(R.id.prefTime_seconds);
		// The preparation time starts at 30 seconds.
		assertEquals(30, seconds.getValue());
		minutes.setValue(2);
		// Cancelling drops the 2 minutes, so 30000 ms stays stored.
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(30000, prefs.getLong("prefs_prep_time", -1));

		click("prefs_prep_time");
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		((NumberPicker) dialog.findViewById(R.id.prefTime_seconds)).setValue(45);
		// Confirming 45 seconds stores 45000 ms and updates the summary.
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(45000, prefs.getLong("prefs_prep_time", -1));
		assertTrue(prep.getSummary().toString().endsWith("00:45"));

		Preference pitch = click("prefs_metronome_pitch");
		SeekBar slider = (SeekBar) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.prefSlider_seekBar);
		// The slider set to its maximum stores 100 on confirm.
		slider.setProgress(slider.getMax());
		press(DialogInterface.BUTTON_POSITIVE);
		// 100 / 50 is the highest playback rate SoundPool takes.
		assertEquals(100, prefs.getInt("prefs_metronome_pitch", -1));
		assertTrue(pitch.getSummary().toString().endsWith("100"));
	}

	@Test
	public void turningASwitchOffGreysItsChildIcon() {
		// The child icon is identified by the resource it was created from; it starts as
		// ic_parent_w while the switch is on.
		Preference interval = activity.getPreferenceScreen().findPreference("prefs_switch_signal_interval");
		assertEquals(R.drawable.ic_parent_w, shadowOf(interval.getIcon()).getCreatedFromResId());

		// One click turns the parent switch off, which is stored as false, and the child icon
		// becomes ic_parent_g.
		click("prefs_switch_signal");
		assertEquals(false, prefs.getBoolean("prefs_switch_signal", true));
		assertEquals(R.drawable.ic_parent_g, shadowOf(interval.getIcon()).getCreatedFromResId());
	}
}
