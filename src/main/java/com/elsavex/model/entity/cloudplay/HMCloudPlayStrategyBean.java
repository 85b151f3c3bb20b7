/*
 * Groups what a cloud-play strategy response carries: the app shown, its ad entries, the play
 * rules, a configuration string and a transaction id. Gson maps appInfo from "showAppInfo" and
 * resolutionInfo from "configInfo", and the other fields from their own names.
 */
package com.elsavex.model.entity.cloudplay;

import com.google.gson.annotations.SerializedName;
import com.elsavex.model.entity.HMAppInfoBean;

import java.io.Serializable;
import java.util.List;

public class HMCloudPlayStrategyBean implements Serializable {
    private List<HMCloudPlayAdInfoBean> adInfos;
    @SerializedName("showAppInfo")
    private HMAppInfoBean appInfo;
    /**
     * The value arrives under "configInfo" and stays an unparsed String in this class, so any
     * structure inside it has to be parsed by the caller.
     */
    @SerializedName("configInfo")
    private String resolutionInfo;
    private HMCloudPlayRuleInfoBean ruleInfo;

    private String transactionID;

    public List<HMCloudPlayAdInfoBean> getAdInfos() {
        return adInfos;
    }

    public HMAppInfoBean getAppInfo() {
        return appInfo;
    }

    public String getResolutionInfo() {
        return resolutionInfo;
    }


    public HMCloudPlayRuleInfoBean getRuleInfo() {
        return ruleInfo;
    }

    public String getTransactionID() {
        return transactionID;
    }

    public void setAdInfos(List<HMCloudPlayAdInfoBean> adInfos) {
        this.adInfos = adInfos;
    }

    public void setAppInfo(HMAppInfoBean appInfo) {
        this.appInfo = appInfo;
    }

    public void setResolutionInfo(String resolutionInfo) {
        this.resolutionInfo = resolutionInfo;
    }


    public void setRuleInfo(HMCloudPlayRuleInfoBean ruleInfo) {
        this.ruleInfo = ruleInfo;
    }

    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }
}
