/*
 * Jackson holder for a class's id and class_name, used for the elements of GymClassesList's
 * classes list.
 */
package com.lanvarex.gymmaster.Bean;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ClassesItem{

	@JsonProperty("id")
	private String id;

	@JsonProperty("class_name")
	private String className;

	public void setId(String id){
		this.id = id;
	}

	public String getId(){
		return id;
	}

	public void setClassName(String className){
		this.className = className;
	}

	public String getClassName(){
		return className;
	}

}
