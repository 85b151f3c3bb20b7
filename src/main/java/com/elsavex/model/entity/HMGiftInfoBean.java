/*
 * Holds one gift package parsed from JSON, together with an optional HMAppInfoBean for the app it
 * belongs to. No @SerializedName is used, so each field maps to the JSON key with its own name.
 * Times stay as raw strings and are never parsed here.
 */
package com.elsavex.model.entity;

import java.io.Serializable;

/**
 * 礼包信息
 */
public class HMGiftInfoBean implements Serializable {
    /**
     * The app id is a String here but a long in HMAppInfoBean. Linking the two needs a parse such
     * as Long.parseLong, which throws NumberFormatException on null or non-numeric text.
     */
    private String appId;
    private HMAppInfoBean appInfoBean; //获取礼包时返回的 下载数据
    private String appName;
    private String content;
    /**
     * As an Integer, a missing count stays null rather than 0, and unboxing it without a check
     * throws NullPointerException.
     */
    private Integer count;         //礼包剩余量
    /**
     * endTime and time are kept as text, so any ordering or expiry check must parse them first.
     */
    private String endTime;
    private String giftId;
    private String giftName;
    private String iconUrl;
    /**
     * A missing key leaves the int default 0, so absent data reads as the 0 case.
     */
    private int myGift;  //是否是我的礼包: (1:是我的 0：不是我的礼包,不是我的代表是要领取的礼包；在主页的礼包推荐页面，没有加入试玩的返回0，加入试玩的返回1。)
    private String pkg;
    private String remark;
    private String seriesNumber;

    private String time; //加入试玩时间
    private String type; //加入试玩时用于进行判断
    private String usage;//用户领取礼包 或者主页礼包

    public String getAppId() {
        return appId;
    }

    public HMAppInfoBean getAppInfoBean() {
        return appInfoBean;
    }

    public String getAppName() {
        return appName;
    }

    public String getContent() {
        return content;
    }

    public Integer getCount() {
        return count;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getMyGift() {
        return myGift;
    }

    public String getPkg() {
        return pkg;
    }

    public String getRemark() {
        return remark;
    }

    public String getSeriesNumber() {
        return seriesNumber;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public String getUsage() {
        return usage;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppInfoBean(HMAppInfoBean appInfoBean) {
        this.appInfoBean = appInfoBean;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setMyGift(int myGift) {
        this.myGift = myGift;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSeriesNumber(String seriesNumber) {
        this.seriesNumber = seriesNumber;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }
}
