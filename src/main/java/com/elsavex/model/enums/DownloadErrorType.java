/*
 * Download error kinds with codes 0 through 4, and a switch that maps codes back to constants.
 */
package com.elsavex.model.enums;

public enum DownloadErrorType {
    INIT_NETWORK_ERROR(0),
    START_SDCARD_UNMOUNT(1),
    INIT_SDCARD_MEMORY_ERROR(2),
    DOWNLOADING_SDCARD_UNMOUNT(3),
    DOWNLOADING_NETWORK_ERROR(4);

    private int type;
    private DownloadErrorType(int type) {
        this.type = type;
    }

    /**
     * Codes outside 0 to 4 fall to INIT_NETWORK_ERROR, so valueOf(9) and valueOf(0) both return
     * it, and a caller cannot tell an unknown code from a real start-time network error. A
     * constant added without its own case behaves the same way.
     */
    public static DownloadErrorType valueOf(int type) {
        DownloadErrorType downloadErrorType;
        switch (type) {
            case  0:
                downloadErrorType = INIT_NETWORK_ERROR;
                break;
            case 1:
                downloadErrorType = START_SDCARD_UNMOUNT;
                break;
            case 2:
                downloadErrorType = INIT_SDCARD_MEMORY_ERROR;
                break;
            case 3:
                downloadErrorType = DOWNLOADING_SDCARD_UNMOUNT;
                break;
            case 4:
                downloadErrorType = DOWNLOADING_NETWORK_ERROR;
                break;
            default:
                downloadErrorType = INIT_NETWORK_ERROR;
        }

        return downloadErrorType;
    }

    public int getType(){
        return type;
    }
}
