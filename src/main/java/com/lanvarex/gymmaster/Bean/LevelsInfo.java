/*
 * Jackson wrapper whose levels key holds the LevelsItem list. The list stays null when the key is
 * missing.
 */
package com.lanvarex.gymmaster.Bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class LevelsInfo{

	@JsonProperty("levels")
	private List<LevelsItem> levels;

	public void setLevels(List<LevelsItem> levels){
		this.levels = levels;
	}

	public List<LevelsItem> getLevels(){
		return levels;
	}

}
