/*
 * Device description: identifiers, OS and hardware strings, network flags kept as strings, plus
 * nested Android and screen info.
 */
package com.privilin.hmcp.beans;

public class DeviceInfo {
    public String imei, imsi, osVersion, brand, model, language, clientChannelId, clientVersion, isWifi, networkType, dataCenterId;
    public int osType;
    public AndroidInfo androidInfo;
    public ScreenInfo screenInfo;
}
