/*
 * Request payload for fetching one app, identified either by numeric id or by package name. Each
 * constructor puts exactly one key into showAppInfo.
 */
package com.elsavex.model.entity.network.app;

import com.elsavex.model.entity.network.base.ActionInfo;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 获取应用请求参数
 */
public class GetAppActionInfo extends ActionInfo implements Serializable {

    /**
     * 应用参数
     */
    private HashMap<String, Object> showAppInfo = new HashMap<String, Object>();

    /**
     * 请求参数
     */
    public GetAppActionInfo(int actionId, Long appId) {
        super(actionId);
        // Only "appId" is set, so the map holds no "pkg" key in this case.
        showAppInfo.put("appId", appId);
    }

    /**
     * 请求参数
     */
    public GetAppActionInfo(int actionId, String pkg) {
        super(actionId);
        // Only "pkg" is set, under a different key than the id constructor uses.
        showAppInfo.put("pkg", pkg);
    }

    public HashMap<String, Object> getShowAppInfo() {
        return showAppInfo;
    }

    public void setShowAppInfo(HashMap<String, Object> showAppInfo) {
        this.showAppInfo = showAppInfo;
    }
}
