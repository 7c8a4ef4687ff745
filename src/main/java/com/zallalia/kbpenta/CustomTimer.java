/*
 * Describes one interval of a custom session: a label, a length in milliseconds, whether a
 * metronome sounds and at what rate, and whether it is an exercise or rest interval.
 * DatabaseHelper stores the type as 0 for EXERCISE and 1 for any other value.
 */
package com.zallalia.kbpenta;

import com.zallalia.kbpenta.model.IntervalType;

public class CustomTimer {

	private String name;
	/**
	 * Interval length in milliseconds, e.g. 180000 for three minutes.
	 */
	private long millis;
	private boolean metronome;
	private int rpm;
	private IntervalType type;
	
	/**
	 * Defaults to a one-minute exercise interval: 60*1000 gives 60000 ms, with the metronome off
	 * and rpm 20.
	 */
	public CustomTimer() {
		this.name = "EXERCISE";
		this.millis = 60*1000l;
		this.metronome = false;
		this.rpm = 20;
		this.type = IntervalType.EXERCISE;
	}
	
	public CustomTimer(String name, long millis, boolean metronome, int rpm, IntervalType type) {
		this.name = name;
		this.millis = millis;
		this.metronome = metronome;
		this.rpm = rpm;
		this.type = type;
	}

	public String getName() {
		return this.name;
	}

	public void setRpm(int rpm) {
		this.rpm = rpm;
	}

	public void setMillis(long millis) {
		this.millis = millis;
	}

	public void setType(IntervalType type) {
		this.type = type;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setMetronome(boolean metronome) {
		this.metronome = metronome;
	}

	public long getMillis() {
		return this.millis;
	}

	public boolean isMetronome() {
		return this.metronome;
	}

	public int getRpm() {
		return this.rpm;
	}

	public IntervalType getType() {
		return this.type;
	}
	
}
