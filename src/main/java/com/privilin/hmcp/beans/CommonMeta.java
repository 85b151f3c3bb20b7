/*
 * Bean of two strings; ConfigureResult holds lists of it.
 */
package com.privilin.hmcp.beans;

public class CommonMeta {
    public String k, v;
}
