package com.elsavex.model.enums;

/**
 * 本地app状态 覆盖成: 已安装或未安装 / 未安装 / 下载中 / 下载错误...
 */
public enum LocalAppStatus {

    /**
     * 已安装可更新
     * */
    INSTALLED_UPDATE,

    /**
     * 已安装
     */
    INSTALLED,

    /**
     * 未安装
     */
    UNINSTALLED,

    /**
     * 解压中
     */
    UNZIP,

    /**
     * 下载中
     */
    DOWNLOADING,

    /**
     * 下载完成
     */
    DOWNLOADED,

    /**
     * 下载等待中
     */
    DOWNLOAD_WAIT,

    /**
     * 下载暂停
     */
    DOWNLOAD_PAUSED,

    /**
     * 下载错误
     */
    DOWNLOAD_ERROR,
}
