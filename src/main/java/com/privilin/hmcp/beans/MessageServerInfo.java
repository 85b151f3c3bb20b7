/*
 * Holds the socket URL string that CloudIdResult carries.
 */
package com.privilin.hmcp.beans;

public class MessageServerInfo {
    public String socketUrl;
}
