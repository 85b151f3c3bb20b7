/*
 * Result that adds cloud id, secret key, signature and message server info.
 */
package com.privilin.hmcp.beans;

public class CloudIdResult extends BaseResult {
    public String cloudId, secretKey, signature;
    public MessageServerInfo messageServerInfo;
}
