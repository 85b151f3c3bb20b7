/*
 * Gson-mapped rule settings: a login-mode code, a flag read from the JSON key actcode, and a
 * string-to-string map.
 */
package com.elsavex.model.entity.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

public class HMSystemRuleInfoBean implements Serializable{
    private int loginMode;//登录方式

    @SerializedName("actcode")
    private boolean activeCode;//是否需要激活码

    private HashMap<String, String> patters;

    public int getLoginMode() {
        return loginMode;
    }

    /**
     * Returns the stored map itself, not a copy, so changes made through it show up here; it is
     * null when nothing set it.
     */
    public HashMap<String, String> getPatters() {
        return patters;
    }

    public boolean isActiveCode() {
        return activeCode;
    }

    public void setActiveCode(boolean activeCode) {
        this.activeCode = activeCode;
    }

    public void setLoginMode(int loginMode) {
        this.loginMode = loginMode;
    }

    public void setPatters(HashMap<String, String> patters) {
        this.patters = patters;
    }
}
