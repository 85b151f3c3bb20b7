/*
 * Paged list request that carries an app id in a one-entry map under the key "appId", alongside
 * the paging fields kept by ListActionInfo.
 */
package com.elsavex.model.entity.network;

import com.elsavex.model.enums.DataGetType;

import java.io.Serializable;
import java.util.HashMap;

public class GetItemListByAppIdActionInfo extends ListActionInfo implements Serializable {
    /**
     * A new map is created for each instance; setShowAppInfo replaces it whole, so the "appId"
     * entry is gone unless the new map also holds one.
     */
    private HashMap<String,Long> showAppInfo = new HashMap<String,Long>();
    public GetItemListByAppIdActionInfo(int actionId,int currentPage, int totalPage,
                                        DataGetType pageType, Long appId) {
        super(actionId, currentPage, totalPage, pageType);
        this.showAppInfo.put("appId",appId);
    }

    public HashMap<String, Long> getShowAppInfo() {
        return showAppInfo;
    }

    public void setShowAppInfo(HashMap<String, Long> showAppInfo) {
        this.showAppInfo = showAppInfo;
    }
}
