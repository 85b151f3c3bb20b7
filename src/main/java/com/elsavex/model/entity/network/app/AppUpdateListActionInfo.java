/*
 * Request payload for the app update list: the action id is fixed at 3009, and the caller's list
 * of local app records is carried as given.
 */
package com.elsavex.model.entity.network.app;

import com.elsavex.model.entity.download.LocalAppInfo;
import com.elsavex.model.entity.network.base.ActionInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 应用更新列表请求实体
 */
public class AppUpdateListActionInfo extends ActionInfo implements Serializable {

    /**
     * 应用参数
     */
    private List<LocalAppInfo> showAppInfos;

    /**
     * 请求参数构造器
     */
    public AppUpdateListActionInfo(List<LocalAppInfo> showAppInfos) {
        super(3009);
        // The list is stored as passed, with no null check, so later changes the caller makes to
        // it show up in the request.
        this.showAppInfos = showAppInfos;
    }
}
