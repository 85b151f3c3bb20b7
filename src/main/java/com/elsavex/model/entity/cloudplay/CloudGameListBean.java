/*
 * Holds one page of cloud game entries as Gson reads it. The app list comes from the key
 * "showAppInfos", while currentPage and totalPage map to keys of the same name.
 */
package com.elsavex.model.entity.cloudplay;

import com.google.gson.annotations.SerializedName;
import com.elsavex.model.entity.HMAppInfoBean;

import java.io.Serializable;
import java.util.ArrayList;

public class CloudGameListBean implements Serializable{

    /**
     * The list starts empty, so a response without "showAppInfos" leaves an empty list here, but
     * an explicit JSON null or setAppInfoList(null) replaces it with null.
     */
    @SerializedName("showAppInfos")
    private ArrayList<HMAppInfoBean> appInfoList = new ArrayList<>();
    private int currentPage;
    private int totalPage;

    public ArrayList<HMAppInfoBean> getAppInfoList() {
        return appInfoList;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setAppInfoList(ArrayList<HMAppInfoBean> appInfoList) {
        this.appInfoList = appInfoList;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
