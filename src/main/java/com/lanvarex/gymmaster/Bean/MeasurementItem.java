/*
 * Jackson holder for one measurement: an id, the result_measurment value, a result and an image
 * string.
 */
package com.lanvarex.gymmaster.Bean;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MeasurementItem{

	@JsonProperty("id")
	private String id;

	/**
	 * The JSON key is spelled result_measurment, and the annotation must keep that exact spelling
	 * to match the incoming data.
	 */
	@JsonProperty("result_measurment")
	private String resultMeasurment;

	@JsonProperty("result")
	private String result;

	@JsonProperty("image")
	private String image;

	public void setId(String id){
		this.id = id;
	}

	public String getId(){
		return id;
	}

	public void setResultMeasurment(String resultMeasurment){
		this.resultMeasurment = resultMeasurment;
	}

	public String getResultMeasurment(){
		return resultMeasurment;
	}

	public void setResult(String result){
		this.result = result;
	}

	public String getResult(){
		return result;
	}

	public void setImage(String image){
		this.image = image;
	}

	public String getImage(){
		return image;
	}

}
