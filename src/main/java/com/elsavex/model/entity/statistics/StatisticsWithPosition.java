/*
 * Adds an int position to the base action type and op; it is set in the constructor and has no
 * getter or setter.
 */
package com.elsavex.model.entity.statistics;

import com.elsavex.model.enums.ActionType;

/**
 * 对于需要位置统计的操作
 */
public class StatisticsWithPosition extends StatisticsBase {

    public StatisticsWithPosition(ActionType actionType, String op, int position) {
        super(actionType, op);
        this.position = position;

    }


    /**
     * 用户操作的位置
     */
    int position;

}
