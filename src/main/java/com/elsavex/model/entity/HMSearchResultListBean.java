/*
 * Holds one page of search output on top of the HMListResponse fields: the matched apps, the
 * suggested apps and the suggestion strings.
 */
package com.elsavex.model.entity;

import com.google.gson.annotations.SerializedName;
import com.elsavex.model.entity.network.base.HMListResponse;

import java.io.Serializable;
import java.util.List;

public class HMSearchResultListBean extends HMListResponse implements Serializable {

    /**
     * Filled from showAppInfos, and recommendedAppList below comes from suggestShowAppInfos. A
     * missing key leaves either list null rather than empty.
     */
    @SerializedName("showAppInfos")
    private List<HMAppInfoBean> appList;

    @SerializedName("suggestShowAppInfos")
    private List<HMAppInfoBean> recommendedAppList;

    /**
     * Plain suggestion text, mapped by its own field name.
     */
    private List<String> suggestion;

    public List<HMAppInfoBean> getAppList() {
        return appList;
    }

    public List<HMAppInfoBean> getRecommendedAppList() {
        return recommendedAppList;
    }

    public List<String> getSuggestion() {
        return suggestion;
    }

    public void setAppList(List<HMAppInfoBean> appList) {
        this.appList = appList;
    }

    public void setRecommendedAppList(List<HMAppInfoBean> recommendedAppList) {
        this.recommendedAppList = recommendedAppList;
    }

    public void setSuggestion(List<String> suggestion) {
        this.suggestion = suggestion;
    }
}
