/*
 * Holds the play rules of a cloud-play strategy; HMCloudPlayStrategyBean carries one as ruleInfo.
 * Every field is a primitive mapped by its own name, so any key missing from the JSON reads as 0
 * or false, never null.
 */
package com.elsavex.model.entity.cloudplay;

import java.io.Serializable;

public class HMCloudPlayRuleInfoBean implements Serializable {
    private int playFlag;
    /**
     * The class does not fix a unit for the three long time values, so check what the producer
     * sends before comparing or adding them.
     */
    private long playedTime;
    private long playingTime;
    private int queueWeight;
    private long totalTime;
    private boolean installOPApp;

    public int getPlayFlag() {
        return playFlag;
    }

    public long getPlayedTime() {
        return playedTime;
    }

    public long getPlayingTime() {
        return playingTime;
    }

    public int getQueueWeight() {
        return queueWeight;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public boolean isInstallOPApp() {
        return installOPApp;
    }

    public void setInstallOPApp(boolean installOPApp) {
        this.installOPApp = installOPApp;
    }

    public void setPlayFlag(int playFlag) {
        this.playFlag = playFlag;
    }

    public void setPlayedTime(long playedTime) {
        this.playedTime = playedTime;
    }

    public void setPlayingTime(long playingTime) {
        this.playingTime = playingTime;
    }

    public void setQueueWeight(int queueWeight) {
        this.queueWeight = queueWeight;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }
}
