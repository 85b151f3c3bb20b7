package com.elsavex.model.enums;

import com.elsavex.util.StringUtils;

/**
 * CP运行维护场景枚举 SOON，START，DONE
 */
public enum CPMaintainScenario {

    SOON,

    START,

    DONE;

    /**
     * Matching is case-sensitive; blank or unknown input, e.g. "START" in capitals, yields DONE.
     */
    public static CPMaintainScenario parseValueOf(String value){
        if(StringUtils.isBlank(value)) return DONE;

        if("soon".equals(value)) return START;
        if("start".equals(value)) return START;
        if("done".equals(value)) return DONE;

        return DONE;
    }
}
