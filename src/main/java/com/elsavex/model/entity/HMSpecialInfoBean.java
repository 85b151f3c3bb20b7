/*
 * Holds one special parsed from JSON: its id, name, description, two image URLs and a list of
 * HMAppInfoBean entries.
 */
package com.elsavex.model.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 专题信息
 */
public class HMSpecialInfoBean implements Serializable {
    /**
     * appsCount is read from its own key and is not derived from appInfos, so the two can
     * disagree. Both stay null when their keys are absent.
     */
    private Integer appsCount = null;
    @SerializedName("showAppInfos")
    private List<HMAppInfoBean> appInfos = null;
    private String description = null;
    @SerializedName("imageBigMobile")
    private String imageBig = null;
    /**
     * The key imageSmallMoblie is matched exactly as spelled, so it must equal the key in the
     * JSON. imageBig above comes from imageBigMobile.
     */
    @SerializedName("imageSmallMoblie")
    private String imageSmall = null;
    /**
     * speciaName maps to a JSON key with that same spelling.
     */
    private String speciaName = null;
    private Long specialId = null;

    public List<HMAppInfoBean> getAppInfos() {
        return appInfos;
    }

    public Integer getAppsCount() {
        return appsCount;
    }

    public String getDescription() {
        return description;
    }

    public String getImageBig() {
        return imageBig;
    }

    public String getImageSmall() {
        return imageSmall;
    }

    public String getSpeciaName() {
        return speciaName;
    }

    public Long getSpecialId() {
        return specialId;
    }

    public void setAppInfos(List<HMAppInfoBean> appInfos) {
        this.appInfos = appInfos;
    }

    public void setAppsCount(Integer appsCount) {
        this.appsCount = appsCount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImageBig(String imageBig) {
        this.imageBig = imageBig;
    }

    public void setImageSmall(String imageSmall) {
        this.imageSmall = imageSmall;
    }

    public void setSpeciaName(String speciaName) {
        this.speciaName = speciaName;
    }

    public void setSpecialId(Long specialId) {
        this.specialId = specialId;
    }
}
