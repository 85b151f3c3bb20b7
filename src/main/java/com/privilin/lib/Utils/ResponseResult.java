/*
 * Plain holder of a task's success flag, payload, code and message.
 */
package com.privilin.lib.Utils;

/**
 * 异步任务结果
 */
public class ResponseResult {
    public boolean success;
    public Object data;
    public int code;
    public String message;
}
