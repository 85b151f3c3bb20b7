/*
 * Paged rank-list request that adds a type id and an HMAppInfoBean to the ListActionInfo paging
 * fields, and also passes a serverCache string up to the parent.
 */
package com.elsavex.model.entity.network;

import com.elsavex.model.entity.HMAppInfoBean;
import com.elsavex.model.enums.DataGetType;

public class GetRankListActionInfo extends ListActionInfo {
    private int typeId;
    private HMAppInfoBean showAppInfo;

    public GetRankListActionInfo(int actionId, int typeId, int currentPage, int totalPage,
                                 DataGetType pageType, String serverCache,HMAppInfoBean showAppInfo) {
        // The five-argument parent constructor normalizes pageType first and then stores
        // serverCache.
        super(actionId, currentPage, totalPage, pageType, serverCache);
        this.typeId = typeId;
        this.showAppInfo=showAppInfo;
    }

    public HMAppInfoBean getShowAppInfo() {
        return showAppInfo;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setShowAppInfo(HMAppInfoBean showAppInfo) {
        this.showAppInfo = showAppInfo;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }
}
