/*
 * Jackson holder for an invoice's in_payment block: issue and due dates, payment status and
 * amount, with a name, address, country and office number carried in the same object.
 */
package com.lanvarex.gymmaster.Bean;

import com.fasterxml.jackson.annotation.JsonProperty;

public class InPayment{

	/**
	 * Both dates are raw strings; no parsing or comparison happens here.
	 */
	@JsonProperty("issue_date")
	private String issueDate;

	@JsonProperty("due_date")
	private String dueDate;

	@JsonProperty("payment_status")
	private String paymentStatus;

	/**
	 * amount is text such as "250" with no currency attached. Any currency prefix is added where
	 * the amount is displayed, as PaymentHistoryAdapter does for history rows.
	 */
	@JsonProperty("amount")
	private String amount;

	@JsonProperty("name")
	private String name;

	@JsonProperty("address")
	private String address;

	@JsonProperty("country")
	private String country;

	@JsonProperty("office_number")
	private String officeNumber;

	public void setIssueDate(String issueDate){
		this.issueDate = issueDate;
	}

	public String getIssueDate(){
		return issueDate;
	}

	public void setDueDate(String dueDate){
		this.dueDate = dueDate;
	}

	public String getDueDate(){
		return dueDate;
	}

	public void setPaymentStatus(String paymentStatus){
		this.paymentStatus = paymentStatus;
	}

	public String getPaymentStatus(){
		return paymentStatus;
	}

	public void setAmount(String amount){
		this.amount = amount;
	}

	public String getAmount(){
		return amount;
	}

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public void setAddress(String address){
		this.address = address;
	}

	public String getAddress(){
		return address;
	}

	public void setCountry(String country){
		this.country = country;
	}

	public String getCountry(){
		return country;
	}

	public void setOfficeNumber(String officeNumber){
		this.officeNumber = officeNumber;
	}

	public String getOfficeNumber(){
		return officeNumber;
	}

}
