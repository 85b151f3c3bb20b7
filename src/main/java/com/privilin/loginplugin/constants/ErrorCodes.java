/*
 * Negative codes are local SDK failures, each paired with the same-named text in ErrorMessages;
 * the two strings are messages for codes 1002 and 1003.
 */
package com.privilin.loginplugin.constants;

public final class ErrorCodes {
    public static final int NOT_INITIALIZED = -1;
    public static final int ALREADY_LOGGED_IN = -2;
    public static final int LOGIN_IN_PROGRESS = -3;
    public static final int TASK_FAILED = -4;
    public static final String ERROR_1002_MESSAGE = "登录已失效, 请重新登录";
    public static final String ERROR_1003_MESSAGE = "帐号已在别处登录, 请重新登录";
}
