/*
 * Plain update-description record with getters and setters; updateType starts at 1, every other
 * field starts null, and size and version are kept as text, not numbers.
 */
package com.elsavex.model.entity.system;

import java.io.Serializable;

public class UpdateInfoBean implements Serializable {

    /**
     * The 1 stays until setUpdateType runs or a deserializer that calls the no-argument
     * constructor finds a value for it.
     */
    private int updateType = 1;         // 更新类型

    private String description;  // 更新内容、描述
    private String downloadUrl;   // 下载地址
    private String size;     // 大小
    private String version;  // 版本名称

    public String getDescription() {
        return description;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getSize() {
        return size;
    }

    public int getUpdateType() {
        return updateType;
    }

    public String getVersion() {
        return version;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
