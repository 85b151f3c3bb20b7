/*
 * Result that adds the device id string to code and msg.
 */
package com.privilin.hmcp.beans;

public class DeviceIdResult extends BaseResult {
    public String deviceId;
}
