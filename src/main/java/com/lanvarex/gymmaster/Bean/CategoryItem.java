/*
 * Jackson holder for a category's id and name, both strings, used for the entries in
 * CategoryInfo's category list.
 */
package com.lanvarex.gymmaster.Bean;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CategoryItem{

	@JsonProperty("id")
	private String id;

	@JsonProperty("name")
	private String name;

	public void setId(String id){
		this.id = id;
	}

	public String getId(){
		return id;
	}

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

}
