/*
 * Wraps a single android_id string; the field keeps its underscore so that Gson uses that exact
 * name as the JSON key.
 */
package com.elsavex.model.entity.cloudplay;

import java.io.Serializable;

public class HMPayAndroidInfo implements Serializable{
    private String android_id;

    public String getAndroid_id() {
        return android_id;
    }

    public void setAndroid_id(String android_id) {
        this.android_id = android_id;
    }
}
