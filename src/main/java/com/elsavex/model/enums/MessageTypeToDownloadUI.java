/*
 * Nine download UI states with codes 0 through 8, and a switch that maps codes back.
 */
package com.elsavex.model.enums;

public enum MessageTypeToDownloadUI {
    DOWN(0),
    INSTALL(1),
    ERROR(2),
    OPEN(3),
    UNINSTALL(4),
    //下载状态
    INIT(5),
    PAUSE(6),
    WAIT(7),
    UNZIP(8);
    private int type;

    private MessageTypeToDownloadUI(int type) {
        this.type = type;
    }

    /**
     * Defaults to INIT (code 5), not DOWN (code 0), so valueOf(9) or valueOf(-1) returns INIT; the
     * cases follow the constructor codes one for one, and a new constant needs its own case to
     * come back out of valueOf.
     */
    public static MessageTypeToDownloadUI valueOf(int type) {
        MessageTypeToDownloadUI downloadUIType;
        switch (type) {
            case 0:
                downloadUIType = DOWN;
                break;
            case 1:
                downloadUIType = INSTALL;
                break;
            case 2:
                downloadUIType = ERROR;
                break;
            case 3:
                downloadUIType = OPEN;
                break;
            case 4:
                downloadUIType = UNINSTALL;
                break;
            case 5:
                downloadUIType = INIT;
                break;
            case 6:
                downloadUIType = PAUSE;
                break;
            case 7:
                downloadUIType = WAIT;
                break;
            case 8:
                downloadUIType = UNZIP;
                break;
            default:
                downloadUIType = INIT;
        }

        return downloadUIType;
    }

    public int getType() {
        return type;
    }
}
