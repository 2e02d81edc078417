/*
 * Jackson wrapper whose classes key holds the ClassesItem list. The list stays null when the key
 * is missing.
 */
package com.lanvarex.gymmaster.Bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class GymClassesList{

	@JsonProperty("classes")
	private List<ClassesItem> classes;

	public void setClasses(List<ClassesItem> classes){
		this.classes = classes;
	}

	public List<ClassesItem> getClasses(){
		return classes;
	}

}
