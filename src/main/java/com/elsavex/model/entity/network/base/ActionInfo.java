/*
 * Base class for every request action, holding only the numeric action id that subclasses pass to
 * super.
 */
package com.elsavex.model.entity.network.base;

import java.io.Serializable;

/**
 * 请求action信息 　
 */
public class ActionInfo implements Serializable {

    /**
     * 请求实体类型　
     */
    int actionId;

    /**
     * 请求实体构造器
     */
    public ActionInfo(int actionId) {
        // The id is set once here, and this class offers no setter for it.
        this.actionId = actionId;
    }
}
