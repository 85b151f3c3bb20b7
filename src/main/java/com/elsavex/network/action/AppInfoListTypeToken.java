/*
 * Subclasses Gson's TypeToken so the List<HMAppInfoBean> type argument survives erasure, and
 * getType returns the full parameterized type for AppUpdateListRequest to parse with.
 */
package com.elsavex.network.action;

import com.google.gson.reflect.TypeToken;
import com.elsavex.model.entity.HMAppInfoBean;

import java.util.List;

/**
 * 供 AppUpdateListRequest 用 Gson 解析应用列表的 TypeToken
 */
class AppInfoListTypeToken extends TypeToken<List<HMAppInfoBean>> {

    final AppUpdateListRequest owner;

    AppInfoListTypeToken(AppUpdateListRequest appUpdateListRequest) {
        owner = appUpdateListRequest;
    }
}
