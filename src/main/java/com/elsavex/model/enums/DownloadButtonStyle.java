/*
 * Two button styles with codes 0 and 1; valueOf maps any other code, such as -1 or 2, to
 * APP_DETAIL_STYLE, the same result as 0.
 */
package com.elsavex.model.enums;

public enum  DownloadButtonStyle {
    APP_DETAIL_STYLE(0),
    APP_UPDATE_STYLE(1);

    private int type;
    private DownloadButtonStyle(int type) {
        this.type = type;
    }

    public static DownloadButtonStyle valueOf(int type) {
        DownloadButtonStyle downloadButtonState;
        switch (type) {
            case 0:
                downloadButtonState = APP_DETAIL_STYLE;
                break;
            case 1:
                downloadButtonState = APP_UPDATE_STYLE;
                break;
            default:
                downloadButtonState = APP_DETAIL_STYLE;
        }

        return downloadButtonState;
    }

    public int getType(){
        return type;
    }
}
