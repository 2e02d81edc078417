/*
 * Jackson holder for one membership type: label, length, duration, signup fee, a number and an
 * image string read from gmgt_membershipimage.
 */
package com.lanvarex.gymmaster.Bean;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MembershipTypeList{

	@JsonProperty("membership_label")
	private String membershipLabel;

	/**
	 * membership_length and duration are separate keys kept as received; nothing here derives one
	 * from the other.
	 */
	@JsonProperty("membership_length")
	private String membershipLength;

	@JsonProperty("duration")
	private String duration;

	/**
	 * The signup fee is a string, so parse it before adding it to other amounts.
	 */
	@JsonProperty("signup_fee")
	private String signupFee;

	@JsonProperty("number")
	private String number;

	/**
	 * The JSON key carries a gmgt prefix. The annotation, not the field name, decides which key
	 * binds here.
	 */
	@JsonProperty("gmgt_membershipimage")
	private String gmgtMembershipimage;

	public void setMembershipLabel(String membershipLabel){
		this.membershipLabel = membershipLabel;
	}

	public String getMembershipLabel(){
		return membershipLabel;
	}

	public void setMembershipLength(String membershipLength){
		this.membershipLength = membershipLength;
	}

	public String getMembershipLength(){
		return membershipLength;
	}

	public void setDuration(String duration){
		this.duration = duration;
	}

	public String getDuration(){
		return duration;
	}

	public void setSignupFee(String signupFee){
		this.signupFee = signupFee;
	}

	public String getSignupFee(){
		return signupFee;
	}

	public void setNumber(String number){
		this.number = number;
	}

	public String getNumber(){
		return number;
	}

	public void setGmgtMembershipimage(String gmgtMembershipimage){
		this.gmgtMembershipimage = gmgtMembershipimage;
	}

	public String getGmgtMembershipimage(){
		return gmgtMembershipimage;
	}

}
