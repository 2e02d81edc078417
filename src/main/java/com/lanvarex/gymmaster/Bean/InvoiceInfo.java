/*
 * Jackson root for an invoice response, grouping four nested parts: the payment, the receiver, the
 * membership and a list of payment history entries. Each field maps one snake_case key to its own
 * holder class.
 */
package com.lanvarex.gymmaster.Bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class InvoiceInfo{

	@JsonProperty("in_payment")
	private InPayment inPayment;

	@JsonProperty("in_receiver")
	private InReceiver inReceiver;

	@JsonProperty("in_membership")
	private InMembership inMembership;

	/**
	 * This list stays null when in_payment_history is absent. Hand PaymentHistoryAdapter a
	 * non-null list, because its getItemCount calls size() on the list it holds.
	 */
	@JsonProperty("in_payment_history")
	private List<InPaymentHistoryItem> inPaymentHistory;

	public void setInPayment(InPayment inPayment){
		this.inPayment = inPayment;
	}

	public InPayment getInPayment(){
		return inPayment;
	}

	public void setInReceiver(InReceiver inReceiver){
		this.inReceiver = inReceiver;
	}

	public InReceiver getInReceiver(){
		return inReceiver;
	}

	public void setInMembership(InMembership inMembership){
		this.inMembership = inMembership;
	}

	public InMembership getInMembership(){
		return inMembership;
	}

	public void setInPaymentHistory(List<InPaymentHistoryItem> inPaymentHistory){
		this.inPaymentHistory = inPaymentHistory;
	}

	public List<InPaymentHistoryItem> getInPaymentHistory(){
		return inPaymentHistory;
	}

}
