/*
 * Holds one reservation as Jackson maps it from JSON: each snake_case key, such as event_name or
 * start_time, fills the matching camelCase field through its setter.
 */
package com.lanvarex.gymmaster.Bean;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Reservation{

	@JsonProperty("event_name")
	private String eventName;

	@JsonProperty("event_date")
	private String eventDate;

	@JsonProperty("place")
	private String place;

	/**
	 * Dates and times stay as raw strings; nothing here parses them or checks their format.
	 */
	@JsonProperty("start_time")
	private String startTime;

	@JsonProperty("end_time")
	private String endTime;

	public void setEventName(String eventName){
		this.eventName = eventName;
	}

	public String getEventName(){
		return eventName;
	}

	public void setEventDate(String eventDate){
		this.eventDate = eventDate;
	}

	public String getEventDate(){
		return eventDate;
	}

	public void setPlace(String place){
		this.place = place;
	}

	public String getPlace(){
		return place;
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
