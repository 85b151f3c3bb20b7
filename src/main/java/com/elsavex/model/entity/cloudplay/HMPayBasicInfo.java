/*
 * Supplies the shared part of the payment messages in this package. HMPayAcountInfo,
 * HMPayErrorNotify, HMPayOrderInfo and HMPaySuccessNotify extend it and inherit biz_type plus the
 * nested device_info and other_info objects. Gson includes superclass fields, so a JSON name added
 * here must not clash with a key in a subclass, or Gson rejects the class.
 */
package com.elsavex.model.entity.cloudplay;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HMPayBasicInfo implements Serializable{
    private int biz_type;
    @SerializedName("device_info")
    private HMPayDeviceInfo deviceInfo;
    @SerializedName("other_info")
    private HMPayOtherInfo otherInfo;

    public int getBiz_type() {
        return biz_type;
    }

    public HMPayDeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public HMPayOtherInfo getOtherInfo() {
        return otherInfo;
    }

    public void setBiz_type(int biz_type) {
        this.biz_type = biz_type;
    }

    public void setDeviceInfo(HMPayDeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setOtherInfo(HMPayOtherInfo otherInfo) {
        this.otherInfo = otherInfo;
    }
}
