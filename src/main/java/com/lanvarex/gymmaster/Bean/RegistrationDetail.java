/*
 * Holds one member's registration record as Jackson maps it from JSON, using the snake_case keys
 * given in the @JsonProperty annotations. The member id is a single string. Interest areas,
 * memberships, classes, groups and usernames each arrive as a list.
 */
package com.lanvarex.gymmaster.Bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class RegistrationDetail{

	@JsonProperty("member_id")
	private String memberId;

	@JsonProperty("interest_area")
	private List<InterestAreaItem> interestArea;

	@JsonProperty("membership")
	private List<MembershipItem> membership;

	/**
	 * The JSON key "class" is a Java keyword and cannot be a field name, so the annotation binds
	 * it to MemberClass.
	 */
	@JsonProperty("class")
	private List<JsonMemberClassItem> MemberClass;

	@JsonProperty("group")
	private List<GroupItem> group;

	@JsonProperty("username")
	private List<String> username;

	public void setMemberId(String memberId){
		this.memberId = memberId;
	}

	public String getMemberId(){
		return memberId;
	}

	public void setInterestArea(List<InterestAreaItem> interestArea){
		this.interestArea = interestArea;
	}

	public List<InterestAreaItem> getInterestArea(){
		return interestArea;
	}

	public void setMembership(List<MembershipItem> membership){
		this.membership = membership;
	}

	public List<MembershipItem> getMembership(){
		return membership;
	}

	public void setGroup(List<GroupItem> group){
		this.group = group;
	}

	public List<GroupItem> getGroup(){
		return group;
	}

	/**
	 * The username list is left out of this string, so log output never shows it.
	 */
	@Override
 	public String toString(){
		return 
			"RegistrationDetail{" + 
			"member_id = '" + memberId + '\'' + 
			",interest_area = '" + interestArea + '\'' + 
			",membership = '" + membership + '\'' + 
			",class = '" + MemberClass + '\'' + 
			",group = '" + group + '\'' + 
			"}";
		}

	public List<JsonMemberClassItem> getMemberClass() {
		return MemberClass;
	}

	public void setMemberClass(List<JsonMemberClassItem> memberClass) {
		this.MemberClass = memberClass;
	}

	public List<String> getUsername() {
		return username;
	}

	public void setUsername(List<String> username) {
		this.username = username;
	}
}
