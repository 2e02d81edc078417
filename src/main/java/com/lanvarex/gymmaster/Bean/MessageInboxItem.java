/*
 * Jackson holder for one inbox message: id, sender, subject, body, date and an image string.
 */
package com.lanvarex.gymmaster.Bean;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MessageInboxItem{

	@JsonProperty("id")
	private String id;

	/**
	 * sender is a single string, with no separate sender id here to link it to a user.
	 */
	@JsonProperty("sender")
	private String sender;

	@JsonProperty("subject")
	private String subject;

	/**
	 * The message_body key binds to messageBody, and the body text is stored unchanged, including
	 * any markup in it.
	 */
	@JsonProperty("message_body")
	private String messageBody;

	@JsonProperty("date")
	private String date;

	@JsonProperty("image")
	private String image;

	public void setId(String id){
		this.id = id;
	}

	public String getId(){
		return id;
	}

	public void setSender(String sender){
		this.sender = sender;
	}

	public String getSender(){
		return sender;
	}

	public void setSubject(String subject){
		this.subject = subject;
	}

	public String getSubject(){
		return subject;
	}

	public void setMessageBody(String messageBody){
		this.messageBody = messageBody;
	}

	public String getMessageBody(){
		return messageBody;
	}

	public void setDate(String date){
		this.date = date;
	}

	public String getDate(){
		return date;
	}

	public void setImage(String image){
		this.image = image;
	}

	public String getImage(){
		return image;
	}

}
