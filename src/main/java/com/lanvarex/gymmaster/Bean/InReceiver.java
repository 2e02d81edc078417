/*
 * Jackson holder for an invoice's in_receiver block: first and last name, address, city, zipcode
 * and mobile.
 */
package com.lanvarex.gymmaster.Bean;

import com.fasterxml.jackson.annotation.JsonProperty;

public class InReceiver{

	@JsonProperty("first_name")
	private String firstName;

	@JsonProperty("last_name")
	private String lastName;

	@JsonProperty("address")
	private String address;

	@JsonProperty("city")
	private String city;

	/**
	 * zipcode and mobile are strings. When sent as JSON strings they keep leading zeros and
	 * symbols such as a plus sign, which a numeric type would lose.
	 */
	@JsonProperty("zipcode")
	private String zipcode;

	@JsonProperty("mobile")
	private String mobile;

	public void setFirstName(String firstName){
		this.firstName = firstName;
	}

	public String getFirstName(){
		return firstName;
	}

	public void setLastName(String lastName){
		this.lastName = lastName;
	}

	public String getLastName(){
		return lastName;
	}

	public void setAddress(String address){
		this.address = address;
	}

	public String getAddress(){
		return address;
	}

	public void setCity(String city){
		this.city = city;
	}

	public String getCity(){
		return city;
	}

	public void setZipcode(String zipcode){
		this.zipcode = zipcode;
	}

	public String getZipcode(){
		return zipcode;
	}

	public void setMobile(String mobile){
		this.mobile = mobile;
	}

	public String getMobile(){
		return mobile;
	}

}
