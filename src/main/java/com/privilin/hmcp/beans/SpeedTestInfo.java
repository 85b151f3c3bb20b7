/*
 * Speed-test entry: a URL and an int play time.
 */
package com.privilin.hmcp.beans;

public class SpeedTestInfo {
    public String url;
    public int playTime;
}
