/*
 * Base class for paged list requests. It stores the current page, total pages, an optional page
 * count, an optional server cache string and a page type kept in its string form. Each constructor
 * passes actionId up to ActionInfo.
 */
package com.elsavex.model.entity.network;

import com.elsavex.model.entity.network.base.ActionInfo;
import com.elsavex.model.enums.DataGetType;

import java.io.Serializable;

public class ListActionInfo extends ActionInfo implements Serializable {
    private int currentPage;
    private String pageType;
    private int pageCount;
    private int totalPage;
    private String  serverCache;

    public ListActionInfo(int actionId, int currentPage, int totalPage, int pageCount, DataGetType pageType) {
        super(actionId);
        this.totalPage = totalPage;
        this.currentPage = currentPage;
        this.pageCount = pageCount;
        // A null or UPDATE page type is stored as PAGE_DOWN's string, so a refresh is sent the
        // same way as a page-down; any other type stores its own getType value. Example: passing
        // UPDATE stores DataGetType.PAGE_DOWN.getType().
        this.pageType = pageType == null || pageType == DataGetType.UPDATE ?
                DataGetType.PAGE_DOWN.getType() : pageType.getType();
    }

    /**
     * Leaves pageCount at 0 and serverCache null.
     */
    public ListActionInfo(int actionId, int currentPage, int totalPage, DataGetType pageType) {
        super(actionId);
        this.totalPage = totalPage;
        this.currentPage = currentPage;
        this.pageType = pageType == null || pageType == DataGetType.UPDATE?
                DataGetType.PAGE_DOWN.getType() : pageType.getType();
    }

    /**
     * Chains to the four-argument constructor, so pageType is normalized the same way before
     * serverCache is set.
     */
    public ListActionInfo(int actionId, int currentPage, int totalPage, DataGetType pageType,String serverCache) {
        this(actionId,currentPage,totalPage,pageType);
        this.serverCache = serverCache;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public String getPageType() {
        return pageType;
    }

    public String getServerCache() {
        return serverCache;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public void setServerCache(String serverCache) {
        this.serverCache = serverCache;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
