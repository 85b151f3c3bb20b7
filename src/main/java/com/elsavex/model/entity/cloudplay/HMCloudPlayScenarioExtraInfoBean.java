/*
 * Gson sets these private fields by reflection, since the class has no accessors. curRate comes
 * from "cur_rate" and the rest from their own names.
 */
package com.elsavex.model.entity.cloudplay;

import com.google.gson.annotations.SerializedName;

/**
 * 用于组织sceneId对应的extraInfo字段
 */
public class HMCloudPlayScenarioExtraInfoBean{
    @SerializedName("cur_rate")
    private String curRate;
    private String des;
    private long inverval;
    private int method;
    private String progress;
    private String reason;
    private int result;
    private int minimum;
    private String source;
}
