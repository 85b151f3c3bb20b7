/*
 * Adds the list of item blocks to the fields inherited from HMListResponse. itemInfos stays null
 * when the JSON has no such key.
 */
package com.elsavex.model.entity;

import com.elsavex.model.entity.network.base.HMListResponse;

import java.io.Serializable;
import java.util.List;

public class HMItemListBean extends HMListResponse implements Serializable {
    private List<HMItemInfoBean> itemInfos;

    public List<HMItemInfoBean> getItemInfos() {
        return itemInfos;
    }

    public void setItemInfos(List<HMItemInfoBean> itemInfos) {
        this.itemInfos = itemInfos;
    }
}
