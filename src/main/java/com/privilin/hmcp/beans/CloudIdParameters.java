/*
 * Request parameters with app identity, config, token and nested UserInfo.
 */
package com.privilin.hmcp.beans;

public class CloudIdParameters implements IParameter {
    public String extraId, appName, configInfo, cToken;
    public int appId;
    public UserInfo userInfo;
}
