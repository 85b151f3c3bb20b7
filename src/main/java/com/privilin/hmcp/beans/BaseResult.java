/*
 * Code and message fields shared by the result beans that extend it.
 */
package com.privilin.hmcp.beans;

public class BaseResult {
    public int code;
    public String msg;
}
