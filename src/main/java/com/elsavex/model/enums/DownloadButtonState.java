/*
 * Pairs each download-button state with an int code and maps codes back, defaulting to
 * NO_FILE_STATE.
 */
package com.elsavex.model.enums;

public enum DownloadButtonState {
    NO_FILE_STATE(0),
    DOWNLOADED_STATE(1),
    PAUSE_STATE(2),
    DOWNLOADING_STATE(3),
    
    /**
     * No constant takes code 4, so the codes jump from 3 to 5.
     */
    OPEN_APP(5),
    RETRY_STATE(6),
    UPDATE_APP(7),
    INSTALLING_STATE(8),
    GET_GIFT_STATE(9);

    private int type;
    private DownloadButtonState(int type) {
        this.type = type;
    }

    /**
     * Each case mirrors a constructor code, so a new constant needs its own case here, or its code
     * lands in default. Code 4, negatives and anything above 9 all return NO_FILE_STATE, the same
     * result as 0.
     */
    public static DownloadButtonState valueOf(int type) {
        DownloadButtonState downloadButtonState;
        switch (type) {
            case 0:
                downloadButtonState = NO_FILE_STATE;
                break;
            case 1:
                downloadButtonState = DOWNLOADED_STATE;
                break;
            case 2:
                downloadButtonState = PAUSE_STATE;
                break;
            case 3:
                downloadButtonState = DOWNLOADING_STATE;
                break;
            case 5:
                downloadButtonState = OPEN_APP;
                break;
            case 6:
                downloadButtonState = RETRY_STATE;
                break;
            case 7:
                downloadButtonState = UPDATE_APP;
                break;
            case 8:
                downloadButtonState = INSTALLING_STATE;
                break;
            case 9:
                downloadButtonState = GET_GIFT_STATE;
                break;
            default:
                downloadButtonState = NO_FILE_STATE;
        }

        return downloadButtonState;
    }

    public int getType(){
        return type;
    }
}
