/*
 * Holds application details that every payment message nests as other_info through HMPayBasicInfo.
 * The fields keep snake_case names without SerializedName, so Gson uses them verbatim as JSON
 * keys, and renaming one to camel case would change the wire format.
 */
package com.elsavex.model.entity.cloudplay;

import java.io.Serializable;

public class HMPayOtherInfo implements Serializable {
    private String app_id;
    private String app_version;
    private String channel;
    private String package_name;
    /**
     * All five values are Strings, so version numbers travel as text, and a key missing from the
     * JSON reads as null.
     */
    private String sdk_version;

    public String getApp_id() {
        return app_id;
    }

    public String getApp_version() {
        return app_version;
    }

    public String getChannel() {
        return channel;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getSdk_version() {
        return sdk_version;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setSdk_version(String sdk_version) {
        this.sdk_version = sdk_version;
    }
}
