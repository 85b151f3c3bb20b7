/*
 * Title and content of a prompt stored on ZHUserInfo, Serializable so it is saved along with that
 * user record.
 */
package com.privilin.loginplugin.bean;

import java.io.Serializable;

/**
 * 支付宝免密授权提示
 */
public class AuthMessage implements Serializable {
    private String title;
    private String content;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
}
