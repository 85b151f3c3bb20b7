/*
 * Gson-mapped message record made of plain fields with getters and setters; the JSON key id fills
 * messageId, and the two int flags keep their default of 0 when the JSON leaves them out.
 */
package com.elsavex.model.entity.system;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HMSystemMessage implements Serializable {

    private String content;
    private String number;
    /**
     * Gson reads and writes this field under the name id, so renaming the Java field does not
     * change the JSON key.
     */
    @SerializedName("id")
    private String messageId;
    private String createTime;
    /**
     * 短标题
     */
    private String shortTitle;
    private String url;
    /**
     * 是否自动弹出
     */
    private int popFlag = 0;
    /**
     * 长标题
     */
    private String longTitle;
    /**
     * 是否已读
     */
    private int isRead = 0;

    private String policyId;

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * Returns 0 when nothing set the flag, and that 0 survives Gson because the class has an
     * implicit no-argument constructor that runs the initializer; 0 and 1 match the codes of
     * MessageReadType.
     */
    public int getIsRead() {
        return isRead;
    }

    public String getLongTitle() {
        return longTitle;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getNumber() {
        return number;
    }

    public String getPolicyId() {
        return policyId;
    }

    /**
     * Returns 0 when the JSON has no popFlag key, since the field initializer runs before Gson
     * fills the fields it finds.
     */
    public int getPopFlag() {
        return popFlag;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public String getUrl() {
        return url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public void setLongTitle(String longTitle) {
        this.longTitle = longTitle;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    public void setPopFlag(int popFlag) {
        this.popFlag = popFlag;
    }

    public void setShortTitle(String shortTitle) {
        this.shortTitle = shortTitle;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
