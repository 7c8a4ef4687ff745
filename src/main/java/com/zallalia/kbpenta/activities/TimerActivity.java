/*
 * Runs a workout as a sequence of countdown intervals, with one TimerTicker active at a time.
 * onCreate builds the list of TimerSettings, either from intent extras placed behind a PREPARE
 * interval or from saved instance state. On a fresh start it then calls nextTimer to enter the
 * first entry. The pause and skip buttons, the skip confirmation dialogs and the back dialog all
 * work through pauseTimer, resumeTimer, previousTimer and nextTimer, which share timers,
 * currentTimerIndex, currentTimer, paused and remainingMillis. Sounds are loaded into a SoundPool
 * and played at the music stream's volume, and preferences are reloaded whenever one changes.
 */
package com.zallalia.kbpenta.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zallalia.kbpenta.R;
import com.zallalia.kbpenta.TimerSettings;
import com.zallalia.kbpenta.model.IntervalType;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("DefaultLocale")
public class TimerActivity extends android.support.v7.app.ActionBarActivity implements SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	private Context context;
	TextView exerciseNameText;
	TextView timerText;
	private TextView roundText;
	private ToggleButton metronomeToggle;
	private ImageButton previousButton, pauseButton, nextButton;
	/**
	 * Boxed flag that is true after pauseTimer until resumeTimer clears it; onCreate sets it to
	 * false before any use.
	 */
	private Boolean paused;
	/**
	 * Raw list of TimerSettings; on a fresh start index 0 is the PREPARE interval, and the entries
	 * keep their full durations.
	 */
	private ArrayList timers;
	/**
	 * currentTimerIndex points into timers and starts at -1 so that the first nextTimer moves to
	 * 0; currentRound is that entry's session id, out of rounds.
	 */
	private int currentTimerIndex, rounds, currentRound;
	private TimerTicker currentTimer;
	private long prepTime;
	/**
	 * Time left in the current interval: resumeTimer and a restored state restart from it, and
	 * onSaveInstanceState stores it.
	 */
	long remainingMillis;
	boolean switchSignalEnabled;
	int switchSignalInterval;
	boolean restCountdownEnabled;
	int restCountdownSeconds;
	boolean exerciseCountdownEnabled;
	int exerciseCountdownSeconds;
	float metronomePitch;
	AudioManager audioManager;
	SoundPool soundPool;
	HashMap soundIds;
	
	private SharedPreferences prefs;

	private void openActivity(Class activity) {
		Intent i = new Intent(this, activity);
		startActivity(i);
	}

	private void loadSwitchSignalPrefs() {
		// The preference is stored in milliseconds and turned into whole seconds, so the default
		// 60*1000 gives 60. A zero interval forces the signal off whatever the switch preference
		// says.
		switchSignalInterval = (int) prefs.getLong("prefs_switch_signal_interval", 60*1000) / 1000;
		switchSignalEnabled = switchSignalInterval > 0? prefs.getBoolean("prefs_switch_signal", true): false;
	}

	private void loadCountdownPrefs() {
		// Both countdowns follow the same rule: the default 10 000 ms gives 10 s for rest and 3
		// 000 ms gives 3 s for exercise, and 0 seconds disables a countdown.
		restCountdownSeconds = (int) prefs.getLong("prefs_rest_countdown_seconds", 10*1000) / 1000;
		restCountdownEnabled = restCountdownSeconds > 0? prefs.getBoolean("prefs_rest_countdown", true): false;
		
		exerciseCountdownSeconds = (int) prefs.getLong("prefs_exercise_countdown_seconds", 3*1000) / 1000;
		exerciseCountdownEnabled = exerciseCountdownSeconds > 0? prefs.getBoolean("prefs_exercise_countdown", true): false;
	}

	private void loadMetronomePrefs() {
		// The preference is an int scaled by 50, so the default 32 gives a pitch of 0.64 and 50
		// gives 1.0.
		metronomePitch = prefs.getInt("prefs_metronome_pitch", 32) / 50f;
	}

	private void loadSounds() {
		// Up to ten sounds can play at once on the music stream; the ids returned by load are kept
		// under names for later play calls.
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		soundIds.put("whistle_single", soundPool.load(context, R.raw.whistle_single, 1));
		soundIds.put("whistle_triple", soundPool.load(context, R.raw.whistle_triple, 1));
		soundIds.put("beep", soundPool.load(context, R.raw.beep, 1));
	}

	private void updatePlayPauseButton() {
		// Paused shows a red button with a play icon; running shows a green one with a pause icon.
		pauseButton.setBackgroundDrawable(getResources().getDrawable(paused ? R.drawable.btn_red : R.drawable.btn_green));
		pauseButton.setImageResource(paused ? R.drawable.icon_play : R.drawable.icon_pause);
	}

	public void pauseTimer() {
		// Stops the ticker; resumeTimer later builds a new one from remainingMillis instead of
		// restarting this one.
		currentTimer.stop();
		paused = true;
		updatePlayPauseButton();
	}

	public void resumeTimer() {
		// Does nothing when not paused, so previousTimer and nextTimer can call it just to clear
		// the paused state.
		if (paused) {
			// Works on a copy of the stored entry, so only the running copy is shortened to the
			// time left and takes the toggle's metronome state.
			TimerSettings currentSettings = new TimerSettings((TimerSettings) timers.get(currentTimerIndex));
			currentSettings.setDurationMillis(remainingMillis);
			currentSettings.setMetronome(metronomeToggle.isChecked());
			
			currentTimer = new TimerTicker(this, currentSettings);
			currentTimer.start();
			paused = false;
			updatePlayPauseButton();
		}
	}
	
	public void previousTimer() {  
		// From the first entry there is nothing to step back to.
		if (currentTimerIndex > 0) {
			// Resuming first turns paused off and updates the button; the ticker it starts is
			// stopped on the next line.
			resumeTimer();
			if (currentTimer != null) 
				currentTimer.stop();
			currentTimerIndex--;
			if (currentTimerIndex < 0)
				currentTimerIndex = 0;

			// Session id 0, as on the PREPARE entry, hides the round label; for example, id 2 of 5
			// rounds shows Round 2/5.
			currentRound = ((TimerSettings) timers.get(currentTimerIndex)).getSessionId();
			roundText.setText("Round "+currentRound + "/"+rounds);
			roundText.setVisibility(currentRound > 0 ? View.VISIBLE : View.INVISIBLE);
			// The earlier entry starts over with its full stored duration, not with a remaining
			// time.
			currentTimer = new TimerTicker(this, (TimerSettings) timers.get(currentTimerIndex));
			metronomeToggle.setChecked(currentTimer.getMetronome());
			metronomeToggle.setVisibility( ((TimerSettings) timers.get(currentTimerIndex)).getTimerType() == IntervalType.EXERCISE ? View.VISIBLE : View.INVISIBLE);
			currentTimer.start();
		}
	}

	public void nextTimer() {
		// At the last entry the else branch ends the run instead.
		if (currentTimerIndex < timers.size() - 1) {
			resumeTimer();

			if (currentTimer!=null) 
				currentTimer.stop();
			
			// The pre-increment moves to the new entry before it is read; from the initial -1 this
			// is the PREPARE entry.
			TimerSettings nextTimerSettings = (TimerSettings) timers.get(++currentTimerIndex);

			currentRound = nextTimerSettings.getSessionId();
			roundText.setText("Round "+currentRound + "/"+rounds);
			roundText.setVisibility(currentRound > 0 ? View.VISIBLE : View.INVISIBLE);
			metronomeToggle.setVisibility( (nextTimerSettings.getTimerType() == IntervalType.EXERCISE) ? View.VISIBLE : View.INVISIBLE);

			currentTimer = new TimerTicker(this, nextTimerSettings);
			metronomeToggle.setChecked(currentTimer.getMetronome());
			currentTimer.start();
			// Volume is the music stream's current level over its maximum, so 6 of 15 gives 0.4
			// and the whistle follows the device setting.
			float volume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			// A loop count of 1 makes SoundPool play the triple whistle twice, at normal speed.
			soundPool.play((Integer) soundIds.get("whistle_triple"), volume, volume, 1, 1, 1f);
		} else {
			float volume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			// At the end the whistle loops twice, three plays in all, at 1.3 times speed, and the
			// display shows FINISHED with the name cleared.
			soundPool.play((Integer) soundIds.get("whistle_triple"), volume, volume, 1, 2, 1.3f);
			exerciseNameText.setText("");
			timerText.setText("FINISHED");
		}
	}

	@Override
	public void onBackPressed() {
		// Leaving needs confirmation: the dialog cannot be cancelled by touch or the back key, and
		// the negative button only closes it.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.timer_back_button_dialog)
		.setCancelable(false)
		.setPositiveButton(R.string.postitive, new TimerFinishListener(this))
		.setNegativeButton(R.string.negative, null).show();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.timer_metronomeToggleButton:
			// The metronome stays off for intervals without a rate. Unchecking the toggle fires
			// this listener again, which finds it already unchecked, so the calls stop there.
			if (currentTimer.getRpm() > 0) 
				currentTimer.setMetronome(buttonView.isChecked());
			else
				metronomeToggle.setChecked(false);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.timer_previousTimerButton:
			// Each skip button asks for confirmation, and only when a step in that direction
			// exists; the dialog listeners then call previousTimer or nextTimer.
			if (currentTimerIndex > 0)
				new AlertDialog.Builder(this).setMessage(R.string.timer_start_previous_alert).setCancelable(false)
				.setPositiveButton(R.string.postitive, new TimerPreviousListener(this))
				.setNegativeButton(R.string.negative, null).show();
			break;
		case R.id.timer_pauseButton:
			// The pause button switches between the two states.
			if (paused)
				resumeTimer();
			else
				pauseTimer();
			break;
			
		case R.id.timer_nextTimerButton:
			if (currentTimerIndex != timers.size() - 1) 
				new AlertDialog.Builder(this).setMessage(R.string.timer_start_next_alert).setCancelable(false)
				.setPositiveButton(R.string.postitive, new TimerNextListener(this))
				.setNegativeButton(R.string.negative, null).show();       
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_timer);
		
		// The hardware volume keys then adjust the music stream that SoundPool plays on.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		context = this;
		timers = new ArrayList();
		currentTimerIndex = -1;
		paused = false;

		exerciseNameText = (TextView) findViewById(R.id.timer_exerciseName);
		timerText = (TextView) findViewById(R.id.timerText);
		roundText = (TextView) findViewById(R.id.timer_round);
		metronomeToggle = (ToggleButton) findViewById(R.id.timer_metronomeToggleButton);
		previousButton = (ImageButton) findViewById(R.id.timer_previousTimerButton);
		nextButton = (ImageButton) findViewById(R.id.timer_nextTimerButton);
		pauseButton = (ImageButton) findViewById(R.id.timer_pauseButton);
		
		timerText.setLayerType( View.LAYER_TYPE_SOFTWARE, null );
		
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefs.registerOnSharedPreferenceChangeListener(this);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		soundIds = new HashMap();
		loadSounds();

		metronomeToggle.setOnCheckedChangeListener(this);
		nextButton.setOnClickListener(this);
		previousButton.setOnClickListener(this);
		pauseButton.setOnClickListener(this);
		// Preparation length in milliseconds, 30 s by default; it is read only here, so later
		// preference changes do not affect this run.
		prepTime = prefs.getLong("prefs_prep_time", 30*1000);
		loadMetronomePrefs();
		loadSwitchSignalPrefs();
		loadCountdownPrefs();
		
		// Keeps the display on while the activity is shown.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		if (savedInstanceState != null) {
			// Restores what onSaveInstanceState wrote, using the same keys.
			currentTimerIndex = savedInstanceState.getInt("currentTimerIndex");
			remainingMillis = savedInstanceState.getLong("currentTimerMillis");
			int timerCount = savedInstanceState.getInt("numOfTimers");
			boolean isPaused = savedInstanceState.getBoolean("isPaused");
			
			rounds = savedInstanceState.getInt("rounds");
			currentRound = savedInstanceState.getInt("currentRound");
			roundText.setVisibility(currentRound > 0 ? View.VISIBLE : View.INVISIBLE);
			roundText.setText("Round "+currentRound + "/"+rounds);
			
			for (int i = 0; i < timerCount; i++)
				timers.add(savedInstanceState.getParcelable("timer_" + i));

			// Builds mm:ss from the time left; for example, 95 000 ms is 95 s and shows as 01:35.
			int minutes = (int) (remainingMillis / 1000) / 60;
			int seconds = (int) (remainingMillis / 1000) % 60;
			timerText.setText(String.format("%02d:%02d", minutes, seconds));
			
			// A copy runs for the time that was left, so the stored entry keeps its full duration.
			TimerSettings currentSettings = new TimerSettings((TimerSettings) timers.get(currentTimerIndex));
			currentSettings.setDurationMillis(remainingMillis);
			metronomeToggle.setVisibility(currentSettings.getTimerType() == IntervalType.EXERCISE ? View.VISIBLE : View.INVISIBLE);
			currentTimer = new TimerTicker(this, currentSettings);
			currentTimer.setMetronome(metronomeToggle.isChecked());
			currentTimer.start();
			
			// The ticker is started and then stopped again, so a paused timer comes back paused
			// with its button in the play state.
			if (isPaused)
				pauseTimer();
		} else {
			Bundle extras = getIntent().getExtras();

			// Fresh start: a PREPARE rest interval of prepTime goes first with session id 0, which
			// keeps the round label hidden.
			timers.add(new TimerSettings(prepTime, 10, 0, false, "PREPARE", getResources().getColor(R.color.red), false, 60, IntervalType.REST, 0));

			int numOfTimers = extras.getInt("numOfTimers");
			rounds = extras.getInt("rounds");
			int rpm;
			boolean metronome;
			String cdName;
			long cdMillis;
			IntervalType cdType;
			int sessionId;
			
			// Each interval is read from extras keyed timer_<i>_<field>, for i from 0 to
			// numOfTimers - 1.
			for (int i = 0; i < numOfTimers; i++) {
				rpm = extras.getInt("timer_" + i + "_rpm");
				metronome = extras.getBoolean("timer_" + i + "_metronome");
				cdName = extras.getString("timer_" + i + "_name");
				cdMillis = extras.getLong("timer_" + i + "_millis");
				cdType = (IntervalType) extras.getSerializable("timer_" + i + "_type");
				sessionId = extras.getInt("timer_" + i + "_round");
				// A rest that is not the last interval takes the next interval's name, so the
				// screen shows what comes after the rest.
				if (cdType == IntervalType.REST && i < numOfTimers - 1)
					cdName = extras.getString("timer_" + (i + 1) + "_name");
				
				// Rate, metronome and switch signal apply only to exercise intervals; other
				// intervals get 0, off and an interval of 60.
				rpm = (cdType == IntervalType.EXERCISE) ? rpm : 0;
				metronome = (cdType == IntervalType.EXERCISE) ? metronome : false;
				timers.add(new TimerSettings(cdMillis, 10, rpm, metronome, cdName, getResources().getColor(cdType == IntervalType.EXERCISE ? R.color.green : R.color.red), 
						(cdType == IntervalType.EXERCISE) ? switchSignalEnabled : false, cdType == IntervalType.EXERCISE ? switchSignalInterval : 60, cdType, sessionId));
			}

			// Starts the PREPARE entry; resumeTimer inside does nothing, and there is no ticker to
			// stop yet.
			nextTimer();
		}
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
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// These keys must match the ones read back in onCreate.
		outState.putInt("currentTimerIndex", currentTimerIndex);
		outState.putLong("currentTimerMillis", remainingMillis);
		outState.putInt("numOfTimers", timers.size());
		outState.putBoolean("isPaused", paused);
		outState.putInt("rounds", rounds);
		outState.putInt("currentRound", currentRound);
		for (int i = 0; i < timers.size(); i++) {
			// Each entry is stored as a Parcelable with its full duration; the time left in the
			// running interval goes under currentTimerMillis.
			outState.putParcelable("timer_" + i, (Parcelable) timers.get(i));
		}
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// All three groups reload whatever key changed; values already copied into the timers list
		// when it was built stay as they were.
		loadMetronomePrefs();
		loadSwitchSignalPrefs();
		loadCountdownPrefs();
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Leaving the screen pauses the run, so it continues only when the user taps play.
		pauseTimer();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each creation loads a new sound pool, so this one is released with its activity.
		soundPool.release();
	}
}
