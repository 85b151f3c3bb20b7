/*
 * Mutable holder for one advert: content, display name, display type and scenario, used through
 * getters and setters. The ints stay 0 and the strings null until they are set.
 */
package com.privilin.hmcp.beans;

public class AdInfo {
    private String adContent, adShowName;
    private int adShowType, adScenario;

    public String getAdContent() {
        return adContent;
    }

    public void setAdContent(String adContent) {
        this.adContent = adContent;
    }

    public String getAdShowName() {
        return adShowName;
    }

    public void setAdShowName(String adShowName) {
        this.adShowName = adShowName;
    }

    public int getAdShowType() {
        return adShowType;
    }

    public void setAdShowType(int adShowType) {
        this.adShowType = adShowType;
    }

    public int getAdScenario() {
        return adScenario;
    }

    public void setAdScenario(int adScenario) {
        this.adScenario = adScenario;
    }
}
