/*
 * Two pause reasons with codes 0 and 1.
 */
package com.elsavex.model.enums;

public enum  DownloadTaskPauseReason {

    REASON_MANUAL(0),
    REASON_CP(1);

    private int type;
    private DownloadTaskPauseReason(int type) {
        this.type = type;
    }

    /**
     * Any code other than 1, negatives included, returns REASON_MANUAL, so only an exact 1 yields
     * REASON_CP; valueOf(getType()) gives back the same constant for both.
     */
    public static DownloadTaskPauseReason valueOf(int type) {
        DownloadTaskPauseReason downloadTaskRequestType;
        switch (type) {
            case 0:
                downloadTaskRequestType = REASON_MANUAL;
                break;
            case 1:
                downloadTaskRequestType = REASON_CP;
                break;
            default:
                downloadTaskRequestType = REASON_MANUAL;
        }

        return downloadTaskRequestType;
    }

    public int getType(){
        return type;
    }
}
