/*
 * Holds one logged workout: its date, comment, database id and ordered list of ExerciseEntry
 * objects. It sums scores, reps and weight times reps across the entries. It also turns each entry
 * into a map of display strings, shortening some exercise names when the SHORT timer length is
 * passed. DatabaseHelper fills it from the session and exercise tables and writes it back.
 */
package com.zallalia.kbpenta;

import com.zallalia.kbpenta.model.TimerLength;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class WorkoutSession implements Serializable {

	/**
	 * Kept as a string, which DatabaseHelper writes to and reads from the date column unchanged.
	 */
	private String date;
	private String comment;
	private ArrayList exercises;
	private int id;
	
	public WorkoutSession() {
		this.exercises = new ArrayList();
		// Starts empty so hasComment has a non-null value to test before any setComment call.
		comment = "";
	}
	
	public ArrayList getExercises() {
		return this.exercises;
	}
	
	/**
	 * Returns one HashMap per entry, in list order, with the keys name, weight, reps, rpm and
	 * score, all holding strings.
	 */
	public ArrayList getExerciseMaps(TimerLength setting) {
        ArrayList returnList = new ArrayList();
        ArrayList ex = this.getExercises();
        
        for(Iterator it = ex.iterator(); it.hasNext();){
                ExerciseEntry entry = (ExerciseEntry)it.next();
                Map mp = new HashMap();
                String exerciseName = entry.getName();
                
        		// Only exact names match: "LONGCYCLE PRESS" becomes "LCP", "HALF SNATCH" becomes
        		// "HS", "PUSH PRESS" becomes "PP", and any other name passes through unchanged.
        		if(setting == TimerLength.SHORT) {
	        		if(exerciseName.equals("LONGCYCLE PRESS")) {
	        			exerciseName = "LCP";
	        		} else if(exerciseName.equals("HALF SNATCH")) {
	        			exerciseName = "HS";
	        		} else if(exerciseName.equals("PUSH PRESS")) {
	        			exerciseName = "PP";
	        		}
        		}
                mp.put("name", exerciseName);
                mp.put("weight", entry.getWeight()+"");
                mp.put("reps", entry.getReps()+"");
                mp.put("rpm", entry.getRpm()+"");
                float score = entry.getScore();
                String ret = "";
                // A whole score drops its decimal part, so 12.0 shows as "12" while 12.5 stays
                // "12.5".
                if(score % 1.0f != 0) {
                	ret = Float.toString(score);
                } else {
                	ret = Integer.toString((int)score);
                }
                mp.put("score", ret);
                returnList.add(mp);
        }
        return returnList;
    }
	
	public void setId(int id) {
		this.id = id;
	}
	
	/**
	 * Keeps the stored exercise id; the overload below builds an entry without one.
	 */
	public void addExercise(int exerciseId, String name, int weight, int reps, int rpm, float score) {
		exercises.add(new ExerciseEntry(exerciseId, name, weight, reps, rpm, score));
	}
	
	public void setDate(String date) {
		this.date = date;
	}
	
	public void addExercise(String name, int weight, int reps, int rpm, float score) {
		exercises.add(new ExerciseEntry(name, weight, reps, rpm, score));
	}
	
	public int getId() {
		return this.id;
	}
	
	public void setComment(String comment) {
		this.comment = comment;
	}
	
	public String getDate() {
		return this.date;
	}
	
	public float getTotalScore() {
		float total = 0.0f;
		ArrayList entries = this.getExercises();
		for(Iterator it = entries.iterator();it.hasNext();){
			ExerciseEntry entry = (ExerciseEntry)it.next();
			total += entry.getScore();
		}
		return total;
	}
	
	/**
	 * Sums weight times reps over all entries, e.g. 24 by 10 reps plus 16 by 20 reps gives 240 +
	 * 320 = 560; the int total can overflow on very large values.
	 */
	public int getTotalWork() {
		int total = 0;
		ArrayList entries = this.getExercises();
		for(Iterator it = entries.iterator();it.hasNext();){
			ExerciseEntry entry = (ExerciseEntry)it.next();	
			total += (entry.getWeight() * entry.getReps());
		}
		return total;
	}
	
	public int getTotalReps() {
		int total = 0;
		ArrayList entries = this.getExercises();
		for(Iterator it = entries.iterator();it.hasNext();){
			ExerciseEntry entry = (ExerciseEntry)it.next();			
			total += (entry.getReps());
		}
		return total;		
	}
	
	public String getComment() {
		return comment;
	}
	
	/**
	 * Throws NullPointerException if setComment was last given null.
	 */
	public boolean hasComment() {
		return (!comment.isEmpty());
	}
	
	/**
	 * Gives a short summary with the id, the date and the number of exercises.
	 */
	@Override
	public String toString() {
		return "ID:"+this.id+" DATE:"+this.date+" exercises: "+this.exercises.size();
	}
	
}
