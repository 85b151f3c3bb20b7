/*
 * Payload whose nested Data holds video, audio and input URLs, resolution and timing ints.
 */
package com.privilin.hmcp.beans;

public class PlayStreamPayload {
    public Data data;

    public static class Data {
        public String videoUrl, audioUrl, inputUrl, resolution;
        public int playingTime, remindTime, countdownTime;
    }
}
