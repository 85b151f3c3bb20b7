/*
 * Describes one selectable feedback option for cloud play as four string properties plus an
 * identifier. Gson fills feedbackId from the JSON key "id" and every other field from its own
 * name.
 */
package com.elsavex.model.entity.cloudplay;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HMCloudPlayFeedbackOptionBean implements Serializable {
    @SerializedName("id")
    private Long feedbackId;
    private String propCode;
    private String propName;
    private String propType;
    private String propValue;

    public Long getFeedbackId() {
        return feedbackId;
    }

    public String getPropCode() {
        return propCode;
    }

    public String getPropName() {
        return propName;
    }

    public String getPropType() {
        return propType;
    }

    public String getPropValue() {
        return propValue;
    }

    public void setFeedbackId(Long feedbackId) {
        this.feedbackId = feedbackId;
    }

    public void setPropCode(String propCode) {
        this.propCode = propCode;
    }

    public void setPropName(String propName) {
        this.propName = propName;
    }

    public void setPropType(String propType) {
        this.propType = propType;
    }

    public void setPropValue(String propValue) {
        this.propValue = propValue;
    }
}
