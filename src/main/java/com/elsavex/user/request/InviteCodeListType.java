package com.elsavex.user.request;

import com.google.gson.reflect.TypeToken;
import com.elsavex.model.entity.user.HMInviteCode;

import java.util.List;

// Captures the generic list type needed to parse the invite codes.
class InviteCodeListType extends
		TypeToken<List<HMInviteCode>> {
}
