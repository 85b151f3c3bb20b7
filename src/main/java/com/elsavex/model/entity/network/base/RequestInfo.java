/*
 * Top-level request envelope that combines device info, app info, the action payload and optional
 * resource info. Each constructor gathers fresh SystemInfo and AppInfo from the given context.
 */
package com.elsavex.model.entity.network.base;

import android.content.Context;

import java.io.Serializable;

/**
 * 请求参数基类
 */
public class RequestInfo implements Serializable {
    /**
     * 系统环境变量
     */
    private SystemInfo systemInfo;
    /**
     * 应用信息
     */
    private AppInfo appInfo;

    private ActionInfo actionInfo;
    /**
     * 资源相关参数
     */
    private ResourceInfo resourceInfo;

    /**
     * With this constructor resourceInfo stays null.
     */
    public RequestInfo(Context context, ActionInfo actionInfo) {
        systemInfo = new SystemInfo(context);
        appInfo = new AppInfo(context);
        this.actionInfo = actionInfo;
    }

    /**
     * Same as the two-argument form, with resource info attached as well.
     */
    public RequestInfo(Context context, ActionInfo actionInfo, ResourceInfo resourceInfo) {
        systemInfo = new SystemInfo(context);
        appInfo = new AppInfo(context);
        this.actionInfo = actionInfo;
        this.resourceInfo = resourceInfo;
    }
}
