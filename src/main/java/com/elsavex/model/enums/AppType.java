/*
 * Three app variants as plain constants, with no numeric codes attached.
 */
package com.elsavex.model.enums;

public enum AppType {

    /**
     * 微
     */
    MICRO_A,

    /**
     * 微微
     */
    MICRO_B,

    /**
     * 标准
     */
    STANDARD
}
