/*
 * Turns a stop-reason string into one of nine constants, with UNKNOWN for blank or unrecognized
 * input.
 */
package com.elsavex.model.enums;

import com.elsavex.util.StringUtils;

/**
 * CP停止请求--停止缘由枚举
 */
public enum CPStopReason {
    /**未知*/
    UNKNOWN,
    /**计时时间超时*/
    TIME_LIMIT,
    /**用户无操作*/
    NO_OPERATION,
    /**实例错误*/
    INSTANCE_ERR,
    /**人工强制*/
    FORCED,
    /**令牌过期*/
    TOKEN_EXPIRE,
    /**用户注销*/
    LOG_OFF,
    /**网络断开*/
    NETWORK_OFF,
    /**CP停止请求错误*/
    REQUEST_ERR;

    public static CPStopReason parseValueOf(String reason) {
        // Whatever StringUtils.isBlank reports as blank returns UNKNOWN before any comparison
        // runs.
        if (StringUtils.isBlank(reason)) return UNKNOWN;
        // Matching is exact and case-sensitive, with the literal on the left of equals, so
        // "TIME_LIMIT" or " time_limit" falls through to UNKNOWN.
        if ("time_limit".equals(reason)) return TIME_LIMIT;
        if ("no_operation".equals(reason)) return NO_OPERATION;
        if ("instance_err".equals(reason)) return INSTANCE_ERR;
        if ("forced".equals(reason)) return FORCED;
        if ("token_expire".equals(reason)) return TOKEN_EXPIRE;
        if ("log_off".equals(reason))return LOG_OFF;
        if ("network_off".equals(reason)) return NETWORK_OFF;
        if ("request_err".equals(reason)) return REQUEST_ERR;

        return UNKNOWN;
    }
}
