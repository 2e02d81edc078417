/*
 * Jackson holder for one membership payment record: mp_id, membership, member name, the
 * membership, paid and due amounts, payment status, and start and end dates. MemberPaymentInfo
 * extends it to reuse the same keys.
 */
package com.lanvarex.gymmaster.Bean;

import com.fasterxml.jackson.annotation.JsonProperty;

public class FeePaymentItem{

	@JsonProperty("mp_id")
	private String mpId;

	@JsonProperty("membership")
	private String membership;

	@JsonProperty("member_name")
	private String memberName;

	/**
	 * The three amounts are stored independently as strings. Nothing here keeps the due amount
	 * equal to the membership amount minus the paid amount: 100, 60 and 40 would be kept exactly
	 * as sent, and so would 100, 60 and 10.
	 */
	@JsonProperty("membership_amount")
	private String membershipAmount;

	@JsonProperty("paid_amount")
	private String paidAmount;

	@JsonProperty("due_amount")
	private String dueAmount;

	/**
	 * Status is free text; no set of allowed values is enforced here.
	 */
	@JsonProperty("payment_status")
	private String paymentStatus;

	/**
	 * Start and end dates are unparsed strings, with no check on their format or order.
	 */
	@JsonProperty("start_date")
	private String startDate;

	@JsonProperty("end_date")
	private String endDate;

	public void setMpId(String mpId){
		this.mpId = mpId;
	}

	public String getMpId(){
		return mpId;
	}

	public void setMembership(String membership){
		this.membership = membership;
	}

	public String getMembership(){
		return membership;
	}

	public void setMemberName(String memberName){
		this.memberName = memberName;
	}

	public String getMemberName(){
		return memberName;
	}

	public void setMembershipAmount(String membershipAmount){
		this.membershipAmount = membershipAmount;
	}

	public String getMembershipAmount(){
		return membershipAmount;
	}

	public void setPaidAmount(String paidAmount){
		this.paidAmount = paidAmount;
	}

	public String getPaidAmount(){
		return paidAmount;
	}

	public void setDueAmount(String dueAmount){
		this.dueAmount = dueAmount;
	}

	public String getDueAmount(){
		return dueAmount;
	}

	public void setPaymentStatus(String paymentStatus){
		this.paymentStatus = paymentStatus;
	}

	public String getPaymentStatus(){
		return paymentStatus;
	}

	public void setStartDate(String startDate){
		this.startDate = startDate;
	}

	public String getStartDate(){
		return startDate;
	}

	public void setEndDate(String endDate){
		this.endDate = endDate;
	}

	public String getEndDate(){
		return endDate;
	}

}
