/*
 * Payload wrapper whose nested Data holds an index and a time string.
 */
package com.privilin.hmcp.beans;

public class CommonPayload {
    public Data data;

    public static class Data {
        public int index;
        public String timeStr;
    }
}
