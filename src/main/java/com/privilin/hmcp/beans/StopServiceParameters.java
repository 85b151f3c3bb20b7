/*
 * Request parameters holding only the cloud id.
 */
package com.privilin.hmcp.beans;

public class StopServiceParameters implements IParameter {
    public String cloudId;
}
