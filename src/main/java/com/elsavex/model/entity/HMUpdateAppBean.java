/*
 * Pairs an app's HMAppInfoBean with its update text and new version string.
 */
package com.elsavex.model.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 有更新应用信息
 */
public class HMUpdateAppBean implements Serializable {

    private HMAppInfoBean appBean;

    /**
     * update_content and version are read at this level, separately from the same-named keys
     * inside appBean, so the two copies can differ.
     */
    @SerializedName("update_content")
    private String updateDetail;

    @SerializedName("version")
    private String updateVersion;

    public HMAppInfoBean getAppBean() {
        return appBean;
    }

    public String getUpdateDetail() {
        return updateDetail;
    }

    public String getUpdateVersion() {
        return updateVersion;
    }

    public void setAppBean(HMAppInfoBean appBean) {
        this.appBean = appBean;
    }

    public void setUpdateDetail(String updateDetail) {
        this.updateDetail = updateDetail;
    }

    public void setUpdateVersion(String updateVersion) {
        this.updateVersion = updateVersion;
    }
}
