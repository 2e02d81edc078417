/*
 * Jackson holder for one member inside GroupList's members array: first name, last name and an
 * image string.
 */
package com.lanvarex.gymmaster.Bean;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GroupMemberItem{

	@JsonProperty("first_name")
	private String firstName;

	@JsonProperty("last_name")
	private String lastName;

	/**
	 * The image string is stored as received. Loading and showing it is left to whatever view uses
	 * it.
	 */
	@JsonProperty("image")
	private String image;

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

	public void setImage(String image){
		this.image = image;
	}

	public String getImage(){
		return image;
	}

}
