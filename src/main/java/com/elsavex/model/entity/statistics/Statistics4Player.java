/*
 * Adds a transaction id and a cid to the action type and op kept by StatisticsBase; both strings
 * are stored as given and can be replaced later through the setters.
 */
package com.elsavex.model.entity.statistics;

import com.elsavex.model.enums.ActionType;

/**
 * 发送给云游的统计信息
 */
public class Statistics4Player extends StatisticsBase {

    String transactionId;
    String cid;


    public Statistics4Player(ActionType actionType, String op, String transactionId, String cid) {
        super(actionType, op);
        this.transactionId = transactionId;
        this.cid = cid;

    }

    public String getCid() {
        return cid;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
