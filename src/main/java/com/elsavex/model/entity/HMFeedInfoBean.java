/*
 * Holds one feed entry parsed from JSON. Per the field comments, the style number chooses which
 * optional part carries the content: the plain feed, an attached app, an attached special, or a
 * list of specials. The nested HMAppInfoBean and HMSpecialInfoBean fields are filled only when the
 * JSON has their keys, so any of them may be null whatever the style. Boxed fields start null and
 * style starts at -1.
 */
package com.elsavex.model.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 资讯
 */
public class HMFeedInfoBean implements Serializable {
    /**
     * The colour is kept as raw text, and nothing here parses or checks it.
     */
    private String bgColor = null;//背景颜色
    private String content = null;
    /**
     * The boxed Long ids stay null when the JSON omits them, so unboxing them to long without a
     * check throws NullPointerException.
     */
    private Long dataId = null;
    private Long feedId = null;
    private String feedName = null;
    /**
     * Filled from the JSON key showAppInfo. The imageUrl field below is filled from imageMobile.
     */
    @SerializedName("showAppInfo")
    private HMAppInfoBean appInfo = null;// 如果style = 1 显示为app信息
    @SerializedName("imageMobile")
    private String imageUrl = null;
    private String notes;//标签
    private HMSpecialInfoBean specialInfo = null;// 如果style = 2 显示为专题信息
    private List<HMSpecialInfoBean> specialInfos = null; // 如果style = 3 显示为专题组集合（暂时没有使用）
    private String subTitle = null;
    private String title = null;//标题
    /**
     * As an Integer it stays -1 when the key is missing. It becomes null through setStyle(null) or
     * an explicit JSON null, so check for null before unboxing or comparing it with an int.
     */
    private Integer style = -1;//0：资讯默认样式 1：资讯+应用信息 2：资讯+专题信息 3：资讯+专题元素信息（数据对应的style为白色页面 这个暂时没有使用）
    private String url = null;
    private String videoUrl = null;// 如果是视频

    public HMAppInfoBean getAppInfo() {
        return appInfo;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getContent() {
        return content;
    }

    public Long getDataId() {
        return dataId;
    }

    public Long getFeedId() {
        return feedId;
    }

    public String getFeedName() {
        return feedName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getNotes() {
        return notes;
    }

    public List<HMSpecialInfoBean> getSpecialInfos() {
        return specialInfos;
    }

    public Integer getStyle() {
        return style;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setAppInfo(HMAppInfoBean appInfo) {
        this.appInfo = appInfo;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDataId(Long dataId) {
        this.dataId = dataId;
    }

    public void setFeedId(Long feedId) {
        this.feedId = feedId;
    }

    public void setFeedName(String feedName) {
        this.feedName = feedName;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setSpecialInfo(HMSpecialInfoBean specialInfo) {
        this.specialInfo = specialInfo;
    }

    public void setSpecialInfos(List<HMSpecialInfoBean> specialInfos) {
        this.specialInfos = specialInfos;
    }

    public void setStyle(Integer style) {
        this.style = style;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
