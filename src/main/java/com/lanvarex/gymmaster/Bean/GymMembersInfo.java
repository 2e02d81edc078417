/*
 * Jackson wrapper whose members key holds the MembersItem list. The list stays null when the key
 * is missing.
 */
package com.lanvarex.gymmaster.Bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class GymMembersInfo{

	@JsonProperty("members")
	private List<MembersItem> members;

	public void setMembers(List<MembersItem> members){
		this.members = members;
	}

	public List<MembersItem> getMembers(){
		return members;
	}

}
