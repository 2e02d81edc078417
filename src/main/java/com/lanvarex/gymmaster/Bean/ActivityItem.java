/*
 * Jackson holder for an activity's id and title, both plain strings read from the keys id and
 * title. A caller that needs a numeric id must parse it.
 */
package com.lanvarex.gymmaster.Bean;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ActivityItem{

	@JsonProperty("id")
	private String id;

	@JsonProperty("title")
	private String title;

	public void setId(String id){
		this.id = id;
	}

	public String getId(){
		return id;
	}

	public void setTitle(String title){
		this.title = title;
	}

	public String getTitle(){
		return title;
	}

}
