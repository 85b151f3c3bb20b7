/*
 * Pairs a scene identifier with its extra information, both kept as plain strings;
 * HMCloudPlayScenarioExtraInfoBean gives that extraInfo text a typed shape.
 */
package com.elsavex.model.entity.cloudplay;

public class HMCloudPlayScenarioBean{

    private String extraInfo;
    private String sceneId;

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }
}
