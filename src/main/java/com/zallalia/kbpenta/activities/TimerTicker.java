/*
 * Runs one interval by reposting itself on a Handler. start resets the clock and shows the full
 * time. Each run works out the time left from the uptime clock, updates the display, plays any
 * signals that are due and posts itself again. When time runs out it asks the activity for the
 * next timer instead of reposting. The signal checks compare this tick with the previous one, kept
 * in lastRemaining, so each crossing is heard once whatever the tick interval.
 */
package com.zallalia.kbpenta.activities;

import android.annotation.SuppressLint;
import android.media.AudioManager;
import android.os.Handler;
import android.os.SystemClock;

import com.zallalia.kbpenta.TimerSettings;
import com.zallalia.kbpenta.model.IntervalType;

/**
 * Counts one interval down on the main thread and plays its signals. The switch signal and the
 * countdowns follow the activity's current preferences.
 */
@SuppressLint("DefaultLocale")
class TimerTicker implements Runnable {
	private final TimerActivity activity;
	private final TimerSettings settings;
	private final Handler handler = new Handler();
	private boolean metronome;
	private long startTime, lastRemaining;

	TimerTicker(TimerActivity activity, TimerSettings settings) {
		this.activity = activity;
		this.settings = settings;
		this.metronome = settings.isMetronome();
	}

	void start() {
		startTime = SystemClock.uptimeMillis();
		lastRemaining = settings.getDurationMillis();
		activity.exerciseNameText.setText(settings.getName());
		activity.exerciseNameText.setTextColor(settings.getColor());
		activity.timerText.setTextColor(settings.getColor());
		show(lastRemaining);
		handler.postDelayed(this, settings.getIntervalMillis());
	}

	void stop() {
		handler.removeCallbacks(this);
	}

	boolean getMetronome() {
		return metronome;
	}

	void setMetronome(boolean on) {
		metronome = on;
	}

	int getRpm() {
		return settings.getRpm();
	}

	@Override
	public void run() {
		// Time comes from the clock, not from counting ticks, so a late or skipped post does not
		// make the display drift.
		long elapsed = SystemClock.uptimeMillis() - startTime;
		long remaining = settings.getDurationMillis() - elapsed;
		// The last tick does not post itself again; nextTimer takes over from here.
		if (remaining <= 0) {
			show(0);
			activity.nextTimer();
			return;
		}
		show(remaining);

		// Beats count from this ticker's start; the other signals from the interval's end.
		if (metronome) {
			// Beat length in ms: at 20 rpm it is 3000. A tick at 3100 ms after one at 2900 ms
			// moves from beat 0 to beat 1 and beeps. At 0 rpm the beat is infinite, so both floors
			// stay 0 and no beep plays.
			double beat = 60000d / getRpm();
			if (Math.floor(elapsed / beat) > Math.floor((settings.getDurationMillis() - lastRemaining) / beat))
				play("beep", activity.metronomePitch);
		}
		boolean exercise = settings.getTimerType() == IntervalType.EXERCISE;
		if (exercise && activity.switchSignalEnabled && crossed(remaining, activity.switchSignalInterval * 1000L))
			play("whistle_single", 1f);
		boolean countdown = exercise ? activity.exerciseCountdownEnabled : activity.restCountdownEnabled;
		int countdownSeconds = exercise ? activity.exerciseCountdownSeconds : activity.restCountdownSeconds;
		// With 3 countdown seconds, crossing 3000, 2000 and 1000 ms beeps. Crossing 4000 at 3950
		// ms gives 3949 / 1000 = 3, which is not below 3, so it stays silent.
		if (countdown && crossed(remaining, 1000) && (remaining - 1) / 1000 < countdownSeconds)
			play("beep", 1f);

		// This is stored only after every check, because each check needs the previous tick's
		// value.
		lastRemaining = remaining;
		handler.postDelayed(this, settings.getIntervalMillis());
	}

	/**
	 * True when the time left has just passed a whole multiple of the period (above zero).
	 */
	private boolean crossed(long remaining, long period) {
		return (lastRemaining - 1) / period != (remaining - 1) / period;
	}

	private void show(long remaining) {
		activity.remainingMillis = remaining;
		int minutes = (int) (remaining / 1000) / 60;
		int seconds = (int) (remaining / 1000) % 60;
		activity.timerText.setText(String.format("%02d:%02d", minutes, seconds));
	}

	private void play(String sound, float rate) {
		float volume = (float) activity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / activity.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		activity.soundPool.play((Integer) activity.soundIds.get(sound), volume, volume, 1, 0, rate);
	}
}
