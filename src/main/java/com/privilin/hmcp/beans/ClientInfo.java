/*
 * Client identity strings: access key id, package name, SDK version, channel.
 */
package com.privilin.hmcp.beans;

public class ClientInfo {
    public String accessKeyId, clientPkgName, sdkVersion, channelId;
}
