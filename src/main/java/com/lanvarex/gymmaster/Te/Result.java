/*
 * Jackson-bound holder of one category string, read from the JSON field category.
 */
package com.lanvarex.gymmaster.Te;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Result{

	@JsonProperty("category")
	private String category;

	public void setCategory(String category){
		this.category = category;
	}

	public String getCategory(){
		return category;
	}

}
