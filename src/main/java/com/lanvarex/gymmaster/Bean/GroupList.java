/*
 * Jackson holder for a group: its name, count and image, plus its member list of GroupMemberItem
 * entries.
 */
package com.lanvarex.gymmaster.Bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class GroupList{

	@JsonProperty("name")
	private String name;

	/**
	 * count is taken from the JSON, not derived from members, so it can differ from
	 * members.size().
	 */
	@JsonProperty("count")
	private String count;

	@JsonProperty("image")
	private String image;

	/**
	 * Declared as a concrete ArrayList; Jackson fills it from the members array.
	 */
	@JsonProperty("members")
	private ArrayList<GroupMemberItem> members;

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public void setCount(String count){
		this.count = count;
	}

	public String getCount(){
		return count;
	}

	public void setImage(String image){
		this.image = image;
	}

	public String getImage(){
		return image;
	}

	public void setMembers(ArrayList<GroupMemberItem> members){
		this.members = members;
	}

	public ArrayList<GroupMemberItem> getMembers(){
		return members;
	}

}
