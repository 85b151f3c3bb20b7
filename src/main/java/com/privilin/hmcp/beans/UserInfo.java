/*
 * Holds a user's ID and token; userId becomes the socket URL's uid.
 */
package com.privilin.hmcp.beans;

public class UserInfo {
    public String userId, userToken;
}
