/*
 * Represents one nutrition plan: Jackson maps id, start_date and expire_date as plain strings and
 * turns the days array into NutritionDaysItem objects, one per element. Dates are not parsed, so
 * ordering or expiry checks are left to callers.
 */
package com.lanvarex.gymmaster.Te;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class NutritionResultItem{

	@JsonProperty("expire_date")
	private String expireDate;

	@JsonProperty("days")
	private List<NutritionDaysItem> days;

	@JsonProperty("id")
	private String id;

	@JsonProperty("start_date")
	private String startDate;

	public void setExpireDate(String expireDate){
		this.expireDate = expireDate;
	}

	public String getExpireDate(){
		return expireDate;
	}

	/**
	 * Stores the caller's list reference as is, and getDays returns that same reference, so edits
	 * made through either side are shared.
	 */
	public void setDays(List<NutritionDaysItem> days){
		this.days = days;
	}

	public List<NutritionDaysItem> getDays(){
		return days;
	}

	public void setId(String id){
		this.id = id;
	}

	public String getId(){
		return id;
	}

	public void setStartDate(String startDate){
		this.startDate = startDate;
	}

	public String getStartDate(){
		return startDate;
	}

	@Override
 	public String toString(){
		return 
			"ResultItem{" + 
			"expire_date = '" + expireDate + '\'' + 
			",days = '" + days + '\'' + 
			",id = '" + id + '\'' + 
			",start_date = '" + startDate + '\'' + 
			"}";
		}
}
