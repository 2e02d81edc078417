/*
 * Jackson holder for an invoice's in_membership block: type, fee, total, subtotal, made amount and
 * due amount, all strings.
 */
package com.lanvarex.gymmaster.Bean;

import com.fasterxml.jackson.annotation.JsonProperty;

public class InMembership{

	@JsonProperty("type")
	private String type;

	@JsonProperty("fee")
	private String fee;

	@JsonProperty("total")
	private String total;

	@JsonProperty("subtotal")
	private String subtotal;

	/**
	 * made_amount and due_amount arrive as separate strings and nothing derives one from total. A
	 * total of 100 with 30 made keeps whatever due amount was sent; it is not worked out as 70.
	 */
	@JsonProperty("made_amount")
	private String madeAmount;

	@JsonProperty("due_amount")
	private String dueAmount;

	public void setType(String type){
		this.type = type;
	}

	public String getType(){
		return type;
	}

	public void setFee(String fee){
		this.fee = fee;
	}

	public String getFee(){
		return fee;
	}

	public void setTotal(String total){
		this.total = total;
	}

	public String getTotal(){
		return total;
	}

	public void setSubtotal(String subtotal){
		this.subtotal = subtotal;
	}

	public String getSubtotal(){
		return subtotal;
	}

	public void setMadeAmount(String madeAmount){
		this.madeAmount = madeAmount;
	}

	public String getMadeAmount(){
		return madeAmount;
	}

	public void setDueAmount(String dueAmount){
		this.dueAmount = dueAmount;
	}

	public String getDueAmount(){
		return dueAmount;
	}

}
