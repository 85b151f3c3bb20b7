/*
 * Payload wrapper whose nested Data holds one end-time text.
 */
package com.privilin.hmcp.beans;

public class StopServicePayload {
    public Data data;

    public static class Data {
        public String endTimeText;
    }
}
