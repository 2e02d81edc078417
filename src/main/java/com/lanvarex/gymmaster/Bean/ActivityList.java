/*
 * Jackson holder for one activity list row: a person's first and last name, the activity title and
 * a name, each bound from its own JSON key.
 */
package com.lanvarex.gymmaster.Bean;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ActivityList{

	@JsonProperty("first_name")
	private String firstName;

	@JsonProperty("last_name")
	private String lastName;

	@JsonProperty("title")
	private String title;

	/**
	 * name and title come from separate keys, and both are kept exactly as received.
	 */
	@JsonProperty("name")
	private String name;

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

	public void setTitle(String title){
		this.title = title;
	}

	public String getTitle(){
		return title;
	}

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

}
