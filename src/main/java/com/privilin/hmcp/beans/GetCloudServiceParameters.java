/*
 * Request parameters naming the cloud id, app, signature and resolution, with int playback and
 * client options.
 */
package com.privilin.hmcp.beans;

public class GetCloudServiceParameters implements IParameter {
    public String cloudId, appName, signature, resolution, knockKnock;
    public int appId, playingTime, priority, confirm, opType, clientType, orientation;
}
