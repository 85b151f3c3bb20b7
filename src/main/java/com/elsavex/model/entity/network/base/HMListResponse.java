/*
 * Paging state returned with list responses: the current page, the total page count and a server
 * cache string. There is no constructor, so the fields start at 0 and null until set.
 */
package com.elsavex.model.entity.network.base;

import java.io.Serializable;

public class HMListResponse implements Serializable {
    private int currentPage;
    /**
     * serverCache is held as an opaque string, and nothing in this class reads or parses it.
     */
    private String serverCache;
    private int totalPage;

    public int getCurrentPage() {
        return this.currentPage;
    }

    public String getServerCache() {
        return this.serverCache;
    }

    public int getTotalPage() {
        return this.totalPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setServerCache(String serverCache) {
        this.serverCache = serverCache;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
