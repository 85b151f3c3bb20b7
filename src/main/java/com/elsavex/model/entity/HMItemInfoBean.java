/*
 * Holds one block of a list page. It has one nested field per kind of content, and a style number
 * that, per the field comments, tells which of them to read.
 */
package com.elsavex.model.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 数据模块信息
 */
public class HMItemInfoBean implements Serializable {
    /**
     * Filled from showAppInfo, while appInfos below comes from showAppInfos. The two keys differ
     * only by the final s.
     */
    @SerializedName("showAppInfo")
    private HMAppInfoBean appInfo = null; //style = 1 对应的数据
    @SerializedName("showAppInfos")
    private List<HMAppInfoBean> appInfos; //style = 2 对应的数据
    private HMFeedInfoBean feedInfo = null; // style = 3 或4 对应的数据
    private HMGiftInfoBean giftInfo = null;
    private HMSpecialInfoBean specialInfo = null;//style = 6 对应的数据
    /**
     * The default -1 matches none of the listed styles 0 to 6, so a block without a style key
     * falls into no case. setStyle also accepts null.
     */
    private Integer style = -1;// 0 礼包信息；1 APP推广信息；2 应用信息；3 资讯信息；4 资讯样式2信息；5 专题组信息； 6 专题信息

    public HMAppInfoBean getAppInfo() {
        return appInfo;
    }

    public List<HMAppInfoBean> getAppInfos() {
        return appInfos;
    }

    public HMFeedInfoBean getFeedInfo() {
        return feedInfo;
    }

    public HMSpecialInfoBean getSpecialInfo() {
        return specialInfo;
    }

    public Integer getStyle() {
        return style;
    }

    public void setAppInfo(HMAppInfoBean appInfo) {
        this.appInfo = appInfo;
    }

    public void setAppInfos(List<HMAppInfoBean> appInfos) {
        this.appInfos = appInfos;
    }

    public void setFeedInfo(HMFeedInfoBean feedInfo) {
        this.feedInfo = feedInfo;
    }

    public void setSpecialInfo(HMSpecialInfoBean specialInfo) {
        this.specialInfo = specialInfo;
    }

    public void setStyle(Integer style) {
        this.style = style;
    }
}
