/*
 * Request that wraps a list of StatisticsBase log entries under an action id; the list reference
 * is stored as passed, with no copy made.
 */
package com.elsavex.model.entity.network;

import com.elsavex.model.entity.network.base.ActionInfo;
import com.elsavex.model.entity.statistics.StatisticsBase;

import java.io.Serializable;
import java.util.List;

public class StatisticsActionInfo extends ActionInfo implements Serializable {
    private List<StatisticsBase> logInfos;

    public StatisticsActionInfo(int actionId, List<StatisticsBase> logInfos) {
        super(actionId);
        this.logInfos = logInfos;
    }
}
