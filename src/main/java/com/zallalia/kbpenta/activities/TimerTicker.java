package com.zallalia.kbpenta.activities;

import com.zallalia.kbpenta.TimerSettings;

// SKELETON: to be written
class TimerTicker {
	TimerTicker(TimerActivity activity, TimerSettings settings) { }
	void start() { }
	void stop() { }
	boolean getMetronome() { return false; }
	void setMetronome(boolean on) { }
	int getRpm() { return 0; }
}
