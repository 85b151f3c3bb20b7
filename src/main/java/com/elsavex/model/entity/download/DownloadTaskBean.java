/*
 * Holds the state of one app download: source URL, byte progress, target path, status and pause
 * reason, plus display data copied from an HMAppInfoBean. The constructor that takes an app bean
 * copies its data and starts the task in DOWNLOAD_INIT with a manual pause reason. toHMAppInfoBean
 * goes the other way, building a fresh app bean from a task's fields. Progress fields are plain
 * values set through setters, so the caller keeps currentBytes and totalBytes up to date.
 */
package com.elsavex.model.entity.download;

import com.elsavex.util.StringUtils;
import com.elsavex.model.entity.HMAppInfoBean;
import com.elsavex.model.enums.DownloadTaskPauseReason;
import com.elsavex.model.enums.DownloadTaskStatus;

public class DownloadTaskBean {
    private Long id;
    private String url;
    /**
     * Byte counts are stored exactly as given; toString and toHMAppInfoBean both report these two
     * values.
     */
    private long totalBytes;
    private long currentBytes;
    private String path;

    private DownloadTaskStatus status;
    private String iconUrl;
    private String appName;
    private String star;
    private String version;
    private DownloadTaskPauseReason pauseReason;
    private String appSize;
    private String packageName;
    private int bigGame;

    /**
     * Leaves every field at its default (null objects, zero counts), for callers that fill the
     * bean through setters.
     */
    public DownloadTaskBean() {
    }

    public DownloadTaskBean(HMAppInfoBean appBean, long currentBytes, long totalBytes, String path) {
        // A null app bean returns early, giving the same all-default object as the no-argument
        // constructor rather than throwing.
        if(null == appBean)
            return;

       this.id = appBean.getAppId();
        this.url = appBean.getDownloadUrl();
        this.totalBytes = totalBytes;
        this.currentBytes = currentBytes;
        this.path = path;
        // Every task built from an app bean starts in DOWNLOAD_INIT with REASON_MANUAL as its
        // pause reason, whatever byte counts are passed in.
        this.status = DownloadTaskStatus.DOWNLOAD_INIT;
        this.iconUrl = appBean.getIconUrl();
        this.appName = appBean.getAppName();
        // A rating that StringUtils.isBlank reports as blank is replaced with "0"; any other value
        // is copied unchanged.
        if (StringUtils.isBlank(appBean.getStar())){
            this.star = "0";
        }else {
            this.star = appBean.getStar();
        }
        this.version = appBean.getVersion();
        this.pauseReason = DownloadTaskPauseReason.REASON_MANUAL;
        this.appSize = appBean.getSize();
        this.packageName = appBean.getPkg();
        this.bigGame=appBean.getBigGame();
    }

    /**
     * Builds a new HMAppInfoBean keyed by the task id, then copies the app fields and both byte
     * counts back; path, status and pause reason are not carried over. A null taskBean throws
     * NullPointerException at the first getter call.
     */
    public static HMAppInfoBean toHMAppInfoBean(DownloadTaskBean taskBean){

        HMAppInfoBean appInfoBean = new HMAppInfoBean(taskBean.getId());

        appInfoBean.setPkg(taskBean.getPackageName());
        appInfoBean.setAppName(taskBean.getAppName());
        appInfoBean.setDownloadUrl(taskBean.getUrl());
        appInfoBean.setIconUrl(taskBean.getIconUrl());
        appInfoBean.setSize(taskBean.getAppSize());
        appInfoBean.setTotalBytes(taskBean.getTotalBytes());
        appInfoBean.setCurrentBytes(taskBean.getCurrentBytes());
        appInfoBean.setVersion(taskBean.getVersion());
        appInfoBean.setStar(taskBean.getStar());
        appInfoBean.setBigGame(taskBean.getBigGame());
        return appInfoBean;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppSize() {
        return appSize;
    }

    public int getBigGame() {
        return bigGame;
    }

    public long getCurrentBytes() {
        return currentBytes;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public Long getId() {
        return id;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPath() {
        return path;
    }

    public DownloadTaskPauseReason getPauseReason() {
        return pauseReason;
    }

    public String getStar() {
        return star;
    }

    public DownloadTaskStatus getStatus() {
        return status;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppSize(String appSize) {
        this.appSize = appSize;
    }

    public void setBigGame(int bigGame) {
        this.bigGame = bigGame;
    }

    public void setCurrentBytes(long currentBytes) {
        this.currentBytes = currentBytes;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPauseReason(DownloadTaskPauseReason pauseReason) {
        this.pauseReason = pauseReason;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public void setStatus(DownloadTaskStatus status) {
        this.status = status;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Reports only the id, url and byte counts, not the display fields or status.
        return "DownloadTaskBean [id=" + id + ", url=" + url + ", totalBytes=" + totalBytes + ", currentBytes="
                + currentBytes + "]";
    }
}
