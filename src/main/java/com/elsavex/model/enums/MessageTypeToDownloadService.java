/*
 * Download service events with codes 0 through 4, and a switch that maps codes back.
 */
package com.elsavex.model.enums;

public enum MessageTypeToDownloadService {
    DOWNLOAD_START(0),
    DOWNLOAD_RETRY(1),
    DOWNLOAD_COMPLETE(2),
    DOWNLOAD_ERROR(3),
    DOWNLOAD_GOING(4);

    private int type;

    private MessageTypeToDownloadService(int type) {
        this.type = type;
    }

    /**
     * An unknown code maps to DOWNLOAD_ERROR, not DOWNLOAD_START, so valueOf(7) or valueOf(-1)
     * returns the same constant as valueOf(3); a new constant needs its own case, or its code will
     * read as an error.
     */
    public static MessageTypeToDownloadService valueOf(int type) {
        MessageTypeToDownloadService downloadResult;
        switch (type) {
            case 0:
                downloadResult = DOWNLOAD_START;
                break;
            case 1:
                downloadResult = DOWNLOAD_RETRY;
                break;
            case 2:
                downloadResult = DOWNLOAD_COMPLETE;
                break;
            case 3:
                downloadResult = DOWNLOAD_ERROR;
                break;
            case 4:
                downloadResult = DOWNLOAD_GOING;
                break;
            default:
                downloadResult = DOWNLOAD_ERROR;
        }

        return downloadResult;
    }

    public int getType() {
        return type;
    }
}
