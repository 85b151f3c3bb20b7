/*
 * User-facing texts, one for each same-named code in ErrorCodes.
 */
package com.privilin.loginplugin.constants;

public final class ErrorMessages {
    public static final String NOT_INITIALIZED = "SDK未初始化";
    public static final String ALREADY_LOGGED_IN = "已登录";
    public static final String LOGIN_IN_PROGRESS = "正在登录";
    public static final String TASK_FAILED = "网络请求失败";
}
