/*
 * Jackson holder for one assigned workout line: the day name, the activity title, and its sets,
 * reps, kg and time values.
 */
package com.lanvarex.gymmaster.Bean;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AssignWorkOut{

	@JsonProperty("day_name")
	private String dayName;

	@JsonProperty("title")
	private String title;

	/**
	 * Sets, reps, kg and time are strings, so a blank or non-numeric value is stored as sent.
	 * Parse them before doing any arithmetic.
	 */
	@JsonProperty("sets")
	private String sets;

	@JsonProperty("reps")
	private String reps;

	@JsonProperty("kg")
	private String kg;

	@JsonProperty("time")
	private String time;

	public void setDayName(String dayName){
		this.dayName = dayName;
	}

	public String getDayName(){
		return dayName;
	}

	public void setTitle(String title){
		this.title = title;
	}

	public String getTitle(){
		return title;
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

}
