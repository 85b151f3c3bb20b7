/*
 * Payload wrapper whose nested Data holds one time string.
 */
package com.privilin.hmcp.beans;

public class PauseServicePayload {
    public Data data;

    public static class Data {
        public String timeStr;
    }
}
