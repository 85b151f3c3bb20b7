/*
 * Holds one statistics record: an ActionType, that type's numeric code copied out as a string, and
 * a free op string.
 */
package com.elsavex.model.entity.statistics;

import com.google.gson.annotations.Expose;
import com.elsavex.model.enums.ActionType;

import java.io.Serializable;

/**
 * 统计信息的基本类
 *
 */
public class StatisticsBase implements Serializable {


    /**
     * The code string is read once here, so APP_START gives type "3701"; a null actionType throws
     * NullPointerException at getType().
     */
    public StatisticsBase(ActionType actionType, String op) {
        this.actionType = actionType;
        this.type = String.valueOf(actionType.getType());
        this.op = op;

    }

    @Expose
    private ActionType actionType;

    /**
     * 统计类型
     */
    private String type;
    /**
     * 统计 数据
     */
    private String op;

    public ActionType getActionType() {
        return actionType;
    }

    public String getOp() {
        return op;
    }

    public String getType() {
        return type;
    }

    /**
     * Replaces only the enum; type keeps the code from construction until setType is also called.
     */
    public void setActionType(ActionType actionType) {
        this.actionType = actionType;
    }

    public void setOp(String op) {
        this.op = op;
    }

    public void setType(String type) {
        this.type = type;
    }

}
