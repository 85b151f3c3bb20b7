/*
 * Download task statuses numbered 0 through 4 in declaration order, with valueOf mapping codes
 * back.
 */
package com.elsavex.model.enums;

public enum DownloadTaskStatus {
    DOWNLOAD_INIT(0),
    DOWNLOAD_IN_PROGRESS(1),
    DOWNLOAD_PAUSE(2),
    DOWNLOAD_ERROR(3),
    DOWNLOAD_COMPLETE(4);


    private int type;

    private DownloadTaskStatus(int type) {
        this.type = type;
    }

    /**
     * Unknown codes return DOWNLOAD_INIT, so valueOf(5) looks like a task that has not started;
     * each constant's case must match its constructor code, or valueOf(getType()) will not return
     * the same constant.
     */
    public static DownloadTaskStatus valueOf(int type) {
        DownloadTaskStatus downloadTaskStatus;
        switch (type) {
            case 0:
                downloadTaskStatus = DOWNLOAD_INIT;
                break;
            case 1:
                downloadTaskStatus = DOWNLOAD_IN_PROGRESS;
                break;
            case 2:
                downloadTaskStatus = DOWNLOAD_PAUSE;
                break;
            case 3:
                downloadTaskStatus = DOWNLOAD_ERROR;
                break;
            case 4:
                downloadTaskStatus = DOWNLOAD_COMPLETE;
                break;
            default:
                downloadTaskStatus = DOWNLOAD_INIT;
        }

        return downloadTaskStatus;
    }

    public int getType() {
        return type;
    }
}
