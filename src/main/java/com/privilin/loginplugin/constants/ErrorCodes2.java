package com.privilin.loginplugin.constants;

public final class ErrorCodes2 {
    public static final String ERROR_1002_MESSAGE = "登录已失效, 请重新登录";
    public static final String ERROR_1003_MESSAGE = "帐号已在别处登录, 请重新登录";
}
