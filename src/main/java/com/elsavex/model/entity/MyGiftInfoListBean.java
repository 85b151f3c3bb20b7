/*
 * Holds a gift list response: the entries Gson reads from the JSON key "giftInfos" land in
 * giftList, next to whatever fields HMListResponse adds through inheritance.
 */
package com.elsavex.model.entity;

import com.google.gson.annotations.SerializedName;
import com.elsavex.model.entity.network.base.HMListResponse;

import java.io.Serializable;
import java.util.List;

public class MyGiftInfoListBean extends HMListResponse implements Serializable {
    @SerializedName("giftInfos")
    private List<HMGiftInfoBean> giftList;

    public List<HMGiftInfoBean> getGiftList() {
        return giftList;
    }

    public void setGiftList(List<HMGiftInfoBean> giftList) {
        this.giftList = giftList;
    }
}
