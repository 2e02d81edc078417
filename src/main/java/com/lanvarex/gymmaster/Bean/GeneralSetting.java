/*
 * Jackson holder for the currency setting, read as a plain string from the currency key.
 */
package com.lanvarex.gymmaster.Bean;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GeneralSetting{

	@JsonProperty("currency")
	private String currency;

	public void setCurrency(String currency){
		this.currency = currency;
	}

	public String getCurrency(){
		return currency;
	}

}
