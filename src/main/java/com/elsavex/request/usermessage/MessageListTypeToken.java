/*
 * Captures List of HMSystemMessage as a full generic type, so Gson can produce message objects
 * rather than erased raw elements.
 */
package com.elsavex.request.usermessage;

import com.google.gson.reflect.TypeToken;
import com.elsavex.model.entity.system.HMSystemMessage;

import java.util.List;

class MessageListTypeToken extends TypeToken<List<HMSystemMessage>>{
	
	
	@SuppressWarnings("unused")
	final GetMessageListRequest owner;
	
	MessageListTypeToken(GetMessageListRequest owner) {
		this.owner = owner;
	}

}
