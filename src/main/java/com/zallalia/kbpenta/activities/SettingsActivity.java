/*
 * Preference screen built from an XML resource. It keeps each summary line showing the stored
 * value, with millisecond durations formatted as mm:ss. After setup it listens to the default
 * shared preferences, and every change, whatever its key, re-runs refreshSummaries. Checkbox state
 * also picks the icon of the duration setting it governs.
 */
package com.zallalia.kbpenta.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import com.zallalia.kbpenta.R;
import com.zallalia.kbpenta.preferences.SliderPreference;
import com.zallalia.kbpenta.preferences.TimePickerPreference;

import java.util.Locale;

public class SettingsActivity extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener {

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);

		// The default shared preferences are the store the preference screen writes to, so values
		// read here match what the user just set.
		preferences = PreferenceManager
				.getDefaultSharedPreferences(SettingsActivity.this);

		// Each key must match one declared in the preferences XML; an unmatched key leaves the
		// field null for refreshSummaries.
		metronomePitchPref = (SliderPreference) getPreferenceScreen()
				.findPreference("prefs_metronome_pitch");

		prepTimePref = (TimePickerPreference) getPreferenceScreen()
				.findPreference("prefs_prep_time");

		switchSignalPref = (CheckBoxPreference) getPreferenceScreen()
				.findPreference("prefs_switch_signal");

		switchSignalIntervalPref = (TimePickerPreference) getPreferenceScreen()
				.findPreference("prefs_switch_signal_interval");

		restCountdownPref = (CheckBoxPreference) getPreferenceScreen()
				.findPreference("prefs_rest_countdown");

		restCountdownSecondsPref = (TimePickerPreference) getPreferenceScreen()
				.findPreference("prefs_rest_countdown_seconds");

		exerciseCountdownPref = (CheckBoxPreference) getPreferenceScreen()
				.findPreference("prefs_exercise_countdown");

		exerciseCountdownSecondsPref = (TimePickerPreference) getPreferenceScreen()
				.findPreference("prefs_exercise_countdown_seconds");

		// Fills summaries once before any change arrives, so they are correct when the screen
		// first opens.
		refreshSummaries();

		preferences.registerOnSharedPreferenceChangeListener(this);

	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		// Ignores which key changed and refreshes every summary, which is simple since there are
		// few settings.
		refreshSummaries();
	}

	// Formats milliseconds as mm:ss
	private String formatTime(long time) {
		// Minutes are not capped at 59: 75000 ms gives "01:15" and 3600000 ms gives "60:00".
		int seconds = (int) (time / 1000) % 60;
		int minutes = (int) (time / 1000) / 60;
		return String.format(Locale.US, "%02d:%02d", minutes, seconds);
	}

	@SuppressWarnings("deprecation")
	private void refreshSummaries() {
		// rest countdown pref
		restCountdownPref.setChecked(preferences.getBoolean(
				"prefs_rest_countdown", true));
		// Defaults passed to each getter apply until a value is stored: 10000 ms shows "00:10"
		// here, 3000 ms shows "00:03" for the exercise countdown, and the metronome pitch defaults
		// to 32.
		restCountdownSecondsPref.setSummary(getResources().getString(
				R.string.prefs_rest_countdown_seconds_summary)
				+ formatTime(preferences.getLong(
						"prefs_rest_countdown_seconds", 10000)));
		// exercise countdown pref
		exerciseCountdownPref.setChecked(preferences.getBoolean(
				"prefs_exercise_countdown", true));
		exerciseCountdownSecondsPref.setSummary(getResources().getString(
				R.string.prefs_exercise_countdown_seconds_summary)
				+ formatTime(preferences.getLong(
						"prefs_exercise_countdown_seconds", 3000)));

		// metronome pref
		metronomePitchPref.setSummary(getResources().getString(
				R.string.prefs_metronome_pitch_summary)
				+ preferences.getInt("prefs_metronome_pitch", 32));
		// prep time pref
		prepTimePref.setSummary(getResources().getString(
				R.string.prefs_preparation_time_summary)
				+ formatTime(preferences.getLong("prefs_prep_time", 30000)));

		// switch signal pref
		switchSignalPref.setChecked(preferences.getBoolean(
				"prefs_switch_signal", true));
		// Defaults of 30000 ms for preparation and 60000 ms for the switch interval show as
		// "00:30" and "01:00".
		switchSignalIntervalPref.setSummary(getResources().getString(
				R.string.prefs_switch_signal_interval_summary)
				+ formatTime(preferences.getLong("prefs_switch_signal_interval",
						60000)));

		// The _w icon is used while the governing checkbox is checked and the _g icon while it is
		// unchecked, for each of the three duration settings.
		switchSignalIntervalPref.setIcon(getResources().getDrawable(
				switchSignalPref.isChecked() ? R.drawable.ic_parent_w
						: R.drawable.ic_parent_g));

		restCountdownSecondsPref.setIcon(getResources().getDrawable(
				restCountdownPref.isChecked() ? R.drawable.ic_parent_w
						: R.drawable.ic_parent_g));

		exerciseCountdownSecondsPref.setIcon(getResources().getDrawable(
				exerciseCountdownPref.isChecked() ? R.drawable.ic_parent_w
						: R.drawable.ic_parent_g));

	}

	private SharedPreferences preferences;

	private TimePickerPreference prepTimePref,
			switchSignalIntervalPref,
			restCountdownSecondsPref,
			exerciseCountdownSecondsPref;
	private CheckBoxPreference switchSignalPref,
			restCountdownPref,
			exerciseCountdownPref;
	private SliderPreference metronomePitchPref;

}
