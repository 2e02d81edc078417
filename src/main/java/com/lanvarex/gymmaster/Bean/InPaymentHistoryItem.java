/*
 * Jackson holder for one entry of InvoiceInfo's in_payment_history: date, amount and method, all
 * strings. PaymentHistoryAdapter shows each entry as a row and puts the currency in front of the
 * amount.
 */
package com.lanvarex.gymmaster.Bean;

import com.fasterxml.jackson.annotation.JsonProperty;

public class InPaymentHistoryItem{

	@JsonProperty("date")
	private String date;

	@JsonProperty("amount")
	private String amount;

	@JsonProperty("method")
	private String method;

	public void setDate(String date){
		this.date = date;
	}

	public String getDate(){
		return date;
	}

	public void setAmount(String amount){
		this.amount = amount;
	}

	public String getAmount(){
		return amount;
	}

	public void setMethod(String method){
		this.method = method;
	}

	public String getMethod(){
		return method;
	}

}
