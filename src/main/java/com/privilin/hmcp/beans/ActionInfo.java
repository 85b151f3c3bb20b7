/*
 * Public-field bean that PostJson carries as its action header.
 */
package com.privilin.hmcp.beans;

public class ActionInfo {
    public String protocolVersion, transactionId, deviceId, randomKey;
    public int actionId, sdkType;
}
