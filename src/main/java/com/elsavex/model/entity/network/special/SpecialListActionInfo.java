/*
 * Builds a paged list request: the paging fields and the data-get type go to ListActionInfo, and
 * the given id is stored under the key specialId in a map.
 */
package com.elsavex.model.entity.network.special;

import com.elsavex.model.entity.network.ListActionInfo;
import com.elsavex.model.enums.DataGetType;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 分页查询专题列表 需要的信息
 */
public class SpecialListActionInfo extends ListActionInfo implements Serializable {

    public SpecialListActionInfo(int actionCode, Long specialId, int pageNum, int pageSize, DataGetType dataGetType) {
        super(actionCode, pageNum, pageSize, dataGetType);
        // The map initializer below has already run here, because field initializers run right
        // after super() returns, so this put never finds the map null.
        specialInfo.put("specialId", specialId);
    }

    private HashMap<String, Long> specialInfo = new HashMap<String, Long>();

    public HashMap<String, Long> getSpecailInfo() {
        return specialInfo;
    }

    /**
     * Replaces the whole map, so the specialId entry from the constructor is gone unless the new
     * map holds one.
     */
    public void setSpecailInfo(HashMap<String, Long> specailInfo) {
        this.specialInfo = specailInfo;
    }

}
