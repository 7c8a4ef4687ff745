/*
 * Holds a named timer session in memory: its name, description, database id, round count and
 * ordered list of timers, which DatabaseHelper writes and reads back.
 */
package com.zallalia.kbpenta;

import java.util.ArrayList;

public class CustomSession {
	/**
	 * CustomTimer objects in the order they were added; getTimers returns this same list, so
	 * callers' changes show up here.
	 */
	private ArrayList timers;
	private String name;
	private String description;
	private int id;
	private int rounds;
	
	public CustomSession(String name) {
		this.name = name;
		this.timers = new ArrayList();
	}
	
	public String getName() {
		return this.name;
	}
	
	public void setRounds(int rounds) {
		this.rounds = rounds;
	}
	
	public void addTimer(CustomTimer timer) {
		this.timers.add(timer);
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getRounds() {
		return this.rounds;
	}

	public void setId(int id) {
		this.id = id;
	}

	public ArrayList getTimers() {
		return this.timers;
	}

	public int getId() {
		return this.id;
	}
}
