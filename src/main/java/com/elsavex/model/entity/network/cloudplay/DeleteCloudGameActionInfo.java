/*
 * Request payload for deleting a cloud game entry, with the action id fixed at 2003. The
 * constructor wraps the account and token in a user bean, and the app id, package name and app
 * type in an app bean.
 */
package com.elsavex.model.entity.network.cloudplay;

import com.elsavex.model.entity.HMAppInfoBean;
import com.elsavex.model.entity.network.HMUserActionInfoBean;
import com.elsavex.model.entity.network.base.ActionInfo;

import java.io.Serializable;

public class DeleteCloudGameActionInfo extends ActionInfo implements Serializable {
    /**
     * 用户参数
     */
    private HMUserActionInfoBean userInfo;

    /**
     * 补充应用参数
     */
    private HMAppInfoBean showAppInfo;

    /**
     * 构造方法
     */
    public DeleteCloudGameActionInfo(String account, String token, long appId, String packageName, int appType) {
        // The id is fixed here, unlike the list request, which takes its action id from the
        // caller.
        super(2003);
        this.userInfo = new HMUserActionInfoBean(account, token);
        // All three app values come from the caller, whereas the list request passes -1 and null
        // for the id and package.
        this.showAppInfo = new HMAppInfoBean(appId, packageName, appType);
    }

    public HMAppInfoBean getShowAppInfo() {
        return showAppInfo;
    }

    public HMUserActionInfoBean getUserInfo() {
        return userInfo;
    }

    public void setShowAppInfo(HMAppInfoBean showAppInfo) {
        this.showAppInfo = showAppInfo;
    }

    public void setUserInfo(HMUserActionInfoBean userInfo) {
        this.userInfo = userInfo;
    }
}
