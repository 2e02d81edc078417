/*
 * Jackson holder for a class schedule: class name, days, and start and end times, all kept as raw
 * strings.
 */
package com.lanvarex.gymmaster.Bean;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ClassSchedules{

	@JsonProperty("class_name")
	private String className;

	/**
	 * days is one string, not a list, so any splitting into separate days is left to the caller.
	 */
	@JsonProperty("days")
	private String days;

	@JsonProperty("start_time")
	private String startTime;

	@JsonProperty("end_time")
	private String endTime;

	public void setClassName(String className){
		this.className = className;
	}

	public String getClassName(){
		return className;
	}

	public void setDays(String days){
		this.days = days;
	}

	public String getDays(){
		return days;
	}

	public void setStartTime(String startTime){
		this.startTime = startTime;
	}

	public String getStartTime(){
		return startTime;
	}

	public void setEndTime(String endTime){
		this.endTime = endTime;
	}

	public String getEndTime(){
		return endTime;
	}

}
