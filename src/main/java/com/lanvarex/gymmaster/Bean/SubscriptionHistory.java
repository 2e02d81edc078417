/*
 * Holds one subscription period of a member as Jackson maps it from JSON. Dates and money amounts
 * are kept as raw strings, so any date parsing or arithmetic falls to the caller.
 */
package com.lanvarex.gymmaster.Bean;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SubscriptionHistory{

	@JsonProperty("end_date")
	private String endDate;

	/**
	 * The membership, due and paid amounts are strings as sent. Compare them numerically only
	 * after parsing, because string order puts "100" before "20".
	 */
	@JsonProperty("membership_amount")
	private String membershipAmount;

	@JsonProperty("due_amount")
	private String dueAmount;

	@JsonProperty("membership_label")
	private String membershipLabel;

	@JsonProperty("payment_status")
	private String paymentStatus;

	@JsonProperty("paid_amount")
	private String paidAmount;

	@JsonProperty("start_date")
	private String startDate;

	public void setEndDate(String endDate){
		this.endDate = endDate;
	}

	public String getEndDate(){
		return endDate;
	}

	public void setMembershipAmount(String membershipAmount){
		this.membershipAmount = membershipAmount;
	}

	public String getMembershipAmount(){
		return membershipAmount;
	}

	public void setDueAmount(String dueAmount){
		this.dueAmount = dueAmount;
	}

	public String getDueAmount(){
		return dueAmount;
	}

	public void setMembershipLabel(String membershipLabel){
		this.membershipLabel = membershipLabel;
	}

	public String getMembershipLabel(){
		return membershipLabel;
	}

	public void setPaymentStatus(String paymentStatus){
		this.paymentStatus = paymentStatus;
	}

	public String getPaymentStatus(){
		return paymentStatus;
	}

	public void setPaidAmount(String paidAmount){
		this.paidAmount = paidAmount;
	}

	public String getPaidAmount(){
		return paidAmount;
	}

	public void setStartDate(String startDate){
		this.startDate = startDate;
	}

	public String getStartDate(){
		return startDate;
	}

}
