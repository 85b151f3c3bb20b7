/*
 * Value holder pairing the Android ID with the device serial number. SystemInfo builds it from
 * DeviceUtils results and keeps it as its androidInfo field.
 */
package com.elsavex.model.entity.network.base;

import java.io.Serializable;

/**
 * 安卓系统参数　
 */
public class AndroidInfo implements Serializable {

    private String androidId; // android id　
    private String androidSerialNumber; // 设备序列号　

    /**
     * 安卓系统信息构造　
     */
    public AndroidInfo(String androidId, String androidSerialNumber) {
        // Both values are stored exactly as given, and null is accepted for either.
        this.androidId = androidId;
        this.androidSerialNumber = androidSerialNumber;
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getAndroidSerialNumber() {
        return androidSerialNumber;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setAndroidSerialNumber(String androidSerialNumber) {
        this.androidSerialNumber = androidSerialNumber;
    }
}
