/*
 * Paged search request that adds a keyword plus an optional type id and search type, each stored
 * as its enum's int value. These fields stay null when the shorter constructors are used.
 */
package com.elsavex.model.entity.network;

import com.elsavex.model.enums.DataGetType;
import com.elsavex.model.enums.SearchType;
import com.elsavex.model.enums.TypeId;

import java.io.Serializable;

public class SearchListActionInfo extends ListActionInfo implements Serializable {
    private String keyword;
    /**
     * Boxed Integers, so an unset type or search type stays null.
     */
    private Integer typeId;
    private Integer searchType;

    public SearchListActionInfo(int actionId, int currentPage, int totalPage,DataGetType pageType, String keyword) {
        super(actionId, currentPage, totalPage,pageType);
        this.keyword = keyword;
    }

    /**
     * A null typeId throws NullPointerException from getValue.
     */
    public SearchListActionInfo(int actionId, int currentPage, int totalPage, DataGetType pageType, String keyword, TypeId typeId) {
        super(actionId, currentPage, totalPage,pageType);
        this.keyword = keyword;
        this.typeId = typeId.getValue();
    }

    /**
     * A null typeId or searchType throws NullPointerException; searchType is written only by this
     * constructor.
     */
    public SearchListActionInfo(int actionId, int currentPage, int totalPage, DataGetType pageType, String keyword, TypeId typeId,SearchType searchType) {
        super(actionId, currentPage, totalPage,pageType);
        this.keyword = keyword;
        this.typeId = typeId.getValue();
        this.searchType = searchType.getValue();
    }

    public String getKeyword() {
        return keyword;
    }

    public Integer getTypeId() {
        return typeId;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }
}
