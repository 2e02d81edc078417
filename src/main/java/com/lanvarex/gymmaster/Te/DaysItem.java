/*
 * Holds one entry of a day's plan as six text fields that Jackson fills from, and writes to, the
 * snake_case keys named in each @JsonProperty, so renaming a Java field leaves the JSON shape
 * unchanged. Nothing is parsed or checked: reps, sets, time and kg stay strings, and absent keys
 * stay null.
 */
package com.lanvarex.gymmaster.Te;

import com.fasterxml.jackson.annotation.JsonProperty;

public class DaysItem{

	@JsonProperty("reps")
	private String reps;

	@JsonProperty("day_name")
	private String dayName;

	@JsonProperty("sets")
	private String sets;

	@JsonProperty("time")
	private String time;

	@JsonProperty("title")
	private String title;

	@JsonProperty("kg")
	private String kg;

	public void setReps(String reps){
		this.reps = reps;
	}

	public String getReps(){
		return reps;
	}

	public void setDayName(String dayName){
		this.dayName = dayName;
	}

	public String getDayName(){
		return dayName;
	}

	public void setSets(String sets){
		this.sets = sets;
	}

	public String getSets(){
		return sets;
	}

	public void setTime(String time){
		this.time = time;
	}

	public String getTime(){
		return time;
	}

	public void setTitle(String title){
		this.title = title;
	}

	public String getTitle(){
		return title;
	}

	public void setKg(String kg){
		this.kg = kg;
	}

	public String getKg(){
		return kg;
	}

	@Override
 	public String toString(){
		// Labels use the JSON key names rather than the field names; a null field prints as 'null'
		// inside quotes.
		return 
			"DaysItem{" + 
			"reps = '" + reps + '\'' + 
			",day_name = '" + dayName + '\'' + 
			",sets = '" + sets + '\'' + 
			",time = '" + time + '\'' + 
			",title = '" + title + '\'' + 
			",kg = '" + kg + '\'' + 
			"}";
		}
}
