/*
 * Intro video entry: url, version and name, as public fields that getters also return.
 */
package com.privilin.hmcp.beans;

public class IntroVideoInfo {
    public String url, version, name;

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public String getName() {
        return name;
    }
}
