/*
 * Request parameters carrying only an int type.
 */
package com.privilin.hmcp.beans;

public class DeviceIdParameters implements IParameter {
    public int type;
}
