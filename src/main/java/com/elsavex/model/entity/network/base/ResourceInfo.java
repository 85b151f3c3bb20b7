/*
 * Describes the resource a request concerns, tagged with the page codes StatisticsManager holds at
 * construction time. The JSON names "from" and "current" replace the field names.
 */
package com.elsavex.model.entity.network.base;

import com.google.gson.annotations.SerializedName;
import com.elsavex.manager.StatisticsManager;

import java.io.Serializable;

/**
 * 资源参数 　
 */
public class ResourceInfo implements Serializable {

    private String number; // 资源编号　
    private int type; // 资源类型　
    /**
     * 源页面
     */
    @SerializedName("from")
    private String sourcePage;

    /**
     * 当前页面
     */
    @SerializedName("current")
    private String currentPage;

    /**
     * 构造资源　
     */
    public ResourceInfo(String resourceNumber, int resourceType) {
        currentPage = String.valueOf(StatisticsManager.getCurrentPageCode().getType());
        // sourcePage must be assigned before the next line, which uses it.
        sourcePage = String.valueOf(StatisticsManager.getSourcePageCode().getType());
        // The number is prefixed with the source page code; for example, source code 12 and
        // resource "55" give "12-55".
        this.number = sourcePage + "-" + resourceNumber;
        this.type = resourceType;
    }
}
