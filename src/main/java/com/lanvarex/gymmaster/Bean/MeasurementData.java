/*
 * Jackson envelope for a measurement response: a status string, an error string and a result list
 * of MeasurementItem.
 */
package com.lanvarex.gymmaster.Bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class MeasurementData{

	/**
	 * Status and error are raw strings. Check them before using result, which stays null when its
	 * key is absent.
	 */
	@JsonProperty("status")
	private String status;

	@JsonProperty("error")
	private String error;

	@JsonProperty("result")
	private List<MeasurementItem> result;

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

	public void setResult(List<MeasurementItem> result){
		this.result = result;
	}

	public List<MeasurementItem> getResult(){
		return result;
	}

}
