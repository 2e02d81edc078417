/*
 * Jackson-bound holder of one dated range with its list of DaysItem entries, mapped from
 * start_date, end_date and days. AppController keeps one in its static resultItem field for
 * screens to share.
 */
package com.lanvarex.gymmaster.Te;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class ResultItem{

	@JsonProperty("start_date")
	private String startDate;

	@JsonProperty("end_date")
	private String endDate;

	/**
	 * Stays null when the JSON has no days field, so readers of getDays must allow for that.
	 */
	@JsonProperty("days")
	private List<DaysItem> days;

	public void setStartDate(String startDate){
		this.startDate = startDate;
	}

	public String getStartDate(){
		return startDate;
	}

	public void setEndDate(String endDate){
		this.endDate = endDate;
	}

	public String getEndDate(){
		return endDate;
	}

	public void setDays(List<DaysItem> days){
		this.days = days;
	}

	public List<DaysItem> getDays(){
		return days;
	}

}
