package com.elsavex.ui.activity.cloudplay;

import com.google.gson.reflect.TypeToken;
import com.privilin.hmcp.beans.ResolutionInfo;

import java.util.List;

/**
 * Type token for deserializing a list of resolution info.
 */
class ResolutionListTypeToken extends TypeToken<List<ResolutionInfo>> {

	final CloudPlayActivity activity;

	ResolutionListTypeToken(CloudPlayActivity activity) {
		this.activity = activity;
	}
}
