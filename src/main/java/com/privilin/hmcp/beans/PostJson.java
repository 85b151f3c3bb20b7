/*
 * Request body: an ActionInfo header plus client, device and data strings.
 */
package com.privilin.hmcp.beans;

public class PostJson {
    public ActionInfo action;
    public String client, device, data;
}
