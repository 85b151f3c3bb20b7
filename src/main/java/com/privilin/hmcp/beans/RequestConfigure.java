/*
 * Request parameters holding an access key id and a package name.
 */
package com.privilin.hmcp.beans;

public class RequestConfigure implements IParameter {
    public String accessKeyId, packageName;
}
