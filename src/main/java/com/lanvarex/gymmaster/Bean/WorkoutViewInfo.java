/*
 * Holds a reply envelope as Jackson maps it: a status string, an error string and the result list
 * of WorkoutItem entries; nothing here checks status before result is read.
 */
package com.lanvarex.gymmaster.Bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class WorkoutViewInfo{

	@JsonProperty("status")
	private String status;

	@JsonProperty("error")
	private String error;

	@JsonProperty("result")
	private List<WorkoutItem> result;

	public void setStatus(String status){
		this.status = status;
	}

	public String getStatus(){
		return status;
	}

	public void setError(String error){
		this.error = error;
	}

	public String getError(){
		return error;
	}

	public void setResult(List<WorkoutItem> result){
		this.result = result;
	}

	public List<WorkoutItem> getResult(){
		return result;
	}

}
