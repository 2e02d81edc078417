/*
 * Wraps one list stored under the JSON key message_inbox, which Jackson maps to the messageInbox
 * field through the setter and getter below.
 */
package com.lanvarex.gymmaster.Bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class MsgInboxInfo{

	@JsonProperty("message_inbox")
	private List<MessageInboxItem> messageInbox;

	public void setMessageInbox(List<MessageInboxItem> messageInbox){
		this.messageInbox = messageInbox;
	}

	public List<MessageInboxItem> getMessageInbox(){
		return messageInbox;
	}

}
