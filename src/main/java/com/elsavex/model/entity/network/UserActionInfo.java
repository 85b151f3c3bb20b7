/*
 * Request that wraps one HMUserActionInfoBean under an action id.
 */
package com.elsavex.model.entity.network;

import com.elsavex.model.entity.network.base.ActionInfo;

import java.io.Serializable;

public class UserActionInfo extends ActionInfo implements Serializable {
    private HMUserActionInfoBean userInfo;


    public UserActionInfo(int actionId, HMUserActionInfoBean userInfo) {
        super(actionId);
        this.userInfo = userInfo;
    }

    /**
     * Shortcut that builds the user bean from an account name and a token, leaving its other
     * fields null or zero.
     */
    public UserActionInfo(int actionId, String name,String token) {
        super(actionId);
        this.userInfo = new HMUserActionInfoBean(name,token);
    }

    public HMUserActionInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(HMUserActionInfoBean userInfo) {
        this.userInfo = userInfo;
    }
}
