/*
 * Paged request for a cloud game list. The paging arguments go to ListActionInfo, while the
 * account/token pair and the list type are wrapped into user and app beans that are serialized
 * beside them.
 */
package com.elsavex.model.entity.network.cloudplay;

import com.elsavex.model.entity.HMAppInfoBean;
import com.elsavex.model.entity.network.HMUserActionInfoBean;
import com.elsavex.model.entity.network.ListActionInfo;
import com.elsavex.model.enums.DataGetType;

import java.io.Serializable;

public class CloudGameListActionInfo extends ListActionInfo implements Serializable {
    /**
     * 应用补充参数
     */
    private HMAppInfoBean showAppInfo;

    /**
     * 用户参数
     */
    private HMUserActionInfoBean userInfo;

    /**
     * 构造方法
     */
    public CloudGameListActionInfo(int actionId, String account, String token, int type, int pageIndex, int num, DataGetType dataGetType) {
        // actionId, pageIndex, num and dataGetType are handed unchanged to ListActionInfo.
        super(actionId, pageIndex, num, dataGetType);
        this.userInfo = new HMUserActionInfoBean(account, token);
        // No specific app is targeted, so the app id is -1 and the package is null; only type
        // carries a value from the caller.
        this.showAppInfo = new HMAppInfoBean(-1L, null, type);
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
