/*
 * Holds one workout entry as Jackson maps it from JSON, each annotated key filling the field
 * beside it; workout_name is the only key whose field name differs from it.
 */
package com.lanvarex.gymmaster.Bean;

import com.fasterxml.jackson.annotation.JsonProperty;

public class WorkoutItem{

	@JsonProperty("id")
	private String id;

	@JsonProperty("date")
	private String date;

	@JsonProperty("workout_name")
	private String workoutName;

	/**
	 * sets, reps, kg and time are all kept as strings, so no numeric parsing happens here and
	 * callers must convert them before doing arithmetic.
	 */
	@JsonProperty("sets")
	private String sets;

	@JsonProperty("reps")
	private String reps;

	@JsonProperty("kg")
	private String kg;

	@JsonProperty("time")
	private String time;

	@JsonProperty("note")
	private String note;

	public void setId(String id){
		this.id = id;
	}

	public String getId(){
		return id;
	}

	public void setDate(String date){
		this.date = date;
	}

	public String getDate(){
		return date;
	}

	public void setWorkoutName(String workoutName){
		this.workoutName = workoutName;
	}

	public String getWorkoutName(){
		return workoutName;
	}

	public void setSets(String sets){
		this.sets = sets;
	}

	public String getSets(){
		return sets;
	}

	public void setReps(String reps){
		this.reps = reps;
	}

	public String getReps(){
		return reps;
	}

	public void setKg(String kg){
		this.kg = kg;
	}

	public String getKg(){
		return kg;
	}

	public void setTime(String time){
		this.time = time;
	}

	public String getTime(){
		return time;
	}

	public void setNote(String note){
		this.note = note;
	}

	public String getNote(){
		return note;
	}

}
