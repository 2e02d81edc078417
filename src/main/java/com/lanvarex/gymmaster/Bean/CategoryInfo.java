/*
 * Jackson wrapper whose category key holds a list of CategoryItem entries. The list stays null if
 * the key is absent.
 */
package com.lanvarex.gymmaster.Bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class CategoryInfo{

	@JsonProperty("category")
	private List<CategoryItem> category;

	public void setCategory(List<CategoryItem> category){
		this.category = category;
	}

	public List<CategoryItem> getCategory(){
		return category;
	}

}
