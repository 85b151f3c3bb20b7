/*
 * Payload bean holding a single long time value.
 */
package com.privilin.hmcp.beans;

public class DebugSwitchPayload {
    public long time;
}
