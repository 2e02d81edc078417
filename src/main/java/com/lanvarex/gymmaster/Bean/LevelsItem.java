/*
 * Jackson holder for a level's id and its level text, both strings read from the keys id and
 * level.
 */
package com.lanvarex.gymmaster.Bean;

import com.fasterxml.jackson.annotation.JsonProperty;

public class LevelsItem{

	@JsonProperty("id")
	private String id;

	@JsonProperty("level")
	private String level;

	public void setId(String id){
		this.id = id;
	}

	public String getId(){
		return id;
	}

	public void setLevel(String level){
		this.level = level;
	}

	public String getLevel(){
		return level;
	}

}
