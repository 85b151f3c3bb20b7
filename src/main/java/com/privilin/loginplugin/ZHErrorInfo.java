/*
 * Error code and description handed to failure callbacks and shown in dialogs and toasts.
 */
package com.privilin.loginplugin;

/**
 * 错误信息
 */
public class ZHErrorInfo {
    public int code;
    public String desc;
}
