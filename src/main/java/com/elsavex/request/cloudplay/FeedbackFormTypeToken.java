/*
 * Captures the full generic type, a List of feedback option beans, so that Gson can build typed
 * list elements instead of erased raw objects.
 */
package com.elsavex.request.cloudplay;

import com.google.gson.reflect.TypeToken;
import com.elsavex.model.entity.cloudplay.HMCloudPlayFeedbackOptionBean;

import java.util.List;

class FeedbackFormTypeToken extends TypeToken<List<HMCloudPlayFeedbackOptionBean>>{
	

	@SuppressWarnings("unused")
	final GetFeedbackFormRequest owner;

	FeedbackFormTypeToken(GetFeedbackFormRequest owner) {
		this.owner = owner;
	}
	
}
