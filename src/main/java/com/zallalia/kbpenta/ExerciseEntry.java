package com.zallalia.kbpenta;

import java.io.Serializable;

/**
 * One exercise of a logged workout. The id is the exercise row id, 0 before it is saved.
 */
public class ExerciseEntry implements Serializable {

	private int id;
	private String name;
	private int weight;
	private int reps;
	private int rpm;
	private float score;

	public ExerciseEntry(int id, String name, int weight, int reps, int rpm, float score) {
		this(name, weight, reps, rpm, score);
		this.id = id;
	}

	public ExerciseEntry(String name, int weight, int reps, int rpm, float score) {
		this.name = name;
		this.weight = weight;
		this.reps = reps;
		this.rpm = rpm;
		this.score = score;
	}

	public String getName() {
		return this.name;
	}

	public int getWeight() {
		return this.weight;
	}

	public int getReps() {
		return this.reps;
	}

	public int getRpm() {
		return this.rpm;
	}

	public float getScore() {
		return this.score;
	}
}
