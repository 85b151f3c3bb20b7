/*
 * Serializable record of an installed app's package name, version name and version code. Only the
 * package name can be read back; the other two have setters only.
 */
package com.elsavex.model.entity.download;

import java.io.Serializable;

public class LocalAppInfo implements Serializable {
    private String packageName;
    private String versionName;
    /**
     * Defaults to 0 until setVersionCode is called.
     */
    private int versionCode;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
