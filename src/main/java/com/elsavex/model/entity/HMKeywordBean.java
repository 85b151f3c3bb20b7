/*
 * Holds a list of keywords and an int read from the JSON key intervalTime.
 */
package com.elsavex.model.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HMKeywordBean implements Serializable {

    private List<String> keywords;

    @SerializedName("intervalTime")
    private int time;

    public List<String> getKeywords() {
        return keywords;
    }

    public int getTime() {
        return time;
    }

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
