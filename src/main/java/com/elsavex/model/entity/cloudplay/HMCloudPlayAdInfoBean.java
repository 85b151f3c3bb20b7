/*
 * Describes one ad entry that comes with a cloud-play strategy; HMCloudPlayStrategyBean holds a
 * list of these as adInfos. Gson maps each field to the JSON key of the same name, except
 * adTypeId, which it reads from "adId". Renaming adTypeId in code keeps the wire key, but renaming
 * any other field changes it.
 */
package com.elsavex.model.entity.cloudplay;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HMCloudPlayAdInfoBean implements Serializable {
    /**
     * adCallbackFlag, adScenario and adShowType are ints, so a key missing from the JSON reads as
     * 0 rather than null.
     */
    private int adCallbackFlag;
    private String adCallbackUrl;
    private String adContent;
    private int adScenario;
    private String adShowImageUrl;
    private String adShowName;
    private int adShowType;
    /**
     * Code that builds or reads this JSON by hand must use "adId", not the Java field name.
     */
    @SerializedName("adId")
    private int adTypeId;

    public int getAdCallbackFlag() {
        return adCallbackFlag;
    }

    public String getAdCallbackUrl() {
        return adCallbackUrl;
    }

    public String getAdContent() {
        return adContent;
    }

    public int getAdScenario() {
        return adScenario;
    }

    public String getAdShowImageUrl() {
        return adShowImageUrl;
    }

    public String getAdShowName() {
        return adShowName;
    }

    public int getAdShowType() {
        return adShowType;
    }

    public int getAdTypeId() {
        return adTypeId;
    }

    public void setAdCallbackFlag(int adCallbackFlag) {
        this.adCallbackFlag = adCallbackFlag;
    }

    public void setAdCallbackUrl(String adCallbackUrl) {
        this.adCallbackUrl = adCallbackUrl;
    }

    public void setAdContent(String adContent) {
        this.adContent = adContent;
    }

    public void setAdScenario(int adScenario) {
        this.adScenario = adScenario;
    }

    public void setAdShowImageUrl(String adShowImageUrl) {
        this.adShowImageUrl = adShowImageUrl;
    }

    public void setAdShowName(String adShowName) {
        this.adShowName = adShowName;
    }

    public void setAdShowType(int adShowType) {
        this.adShowType = adShowType;
    }

    public void setAdTypeId(int adTypeId) {
        this.adTypeId = adTypeId;
    }
}
