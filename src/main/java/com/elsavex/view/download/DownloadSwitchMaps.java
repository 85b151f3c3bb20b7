/*
 * Case-number tables for switches over three enums: each array is indexed by ordinal and gives 1
 * upward to the constants in the order listed, and 0 to any other constant. The static initializer
 * fills all three arrays once, on first use of the class. The numbering differs from
 * DownloadStatusSwitchMaps, so a lookup must use the table that belongs to its own switch. For
 * example, INSTALLED yields 2 here but 1 there.
 */
package com.elsavex.view.download;

import com.elsavex.model.enums.DownloadButtonStyle;
import com.elsavex.model.enums.LocalAppStatus;
import com.elsavex.model.enums.MessageTypeToDownloadUI;

class DownloadSwitchMaps {
    /**
     * Same seven MessageTypeToDownloadUI entries with the same numbers as
     * DownloadStatusSwitchMaps, plus INIT as case 8.
     */
    static final int[] $SwitchMap$com$elsavex$model$enums$MessageTypeToDownloadUI = new int[MessageTypeToDownloadUI.values().length];
    static final int[] $SwitchMap$com$elsavex$model$enums$LocalAppStatus;
    static final int[] $SwitchMap$com$elsavex$model$enums$DownloadButtonStyle;

    static {
        // If one constant is absent at runtime, the resulting NoSuchFieldError is caught, that
        // slot stays 0 and the remaining assignments still run.
        try {
            $SwitchMap$com$elsavex$model$enums$MessageTypeToDownloadUI[MessageTypeToDownloadUI.OPEN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elsavex$model$enums$MessageTypeToDownloadUI[MessageTypeToDownloadUI.DOWN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elsavex$model$enums$MessageTypeToDownloadUI[MessageTypeToDownloadUI.INSTALL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elsavex$model$enums$MessageTypeToDownloadUI[MessageTypeToDownloadUI.WAIT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elsavex$model$enums$MessageTypeToDownloadUI[MessageTypeToDownloadUI.ERROR.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elsavex$model$enums$MessageTypeToDownloadUI[MessageTypeToDownloadUI.PAUSE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elsavex$model$enums$MessageTypeToDownloadUI[MessageTypeToDownloadUI.UNZIP.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elsavex$model$enums$MessageTypeToDownloadUI[MessageTypeToDownloadUI.INIT.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        // UNINSTALLED takes case 1, which moves every later status up by one compared with
        // DownloadStatusSwitchMaps; DOWNLOAD_PAUSED is 8 here and 7 there, and INSTALLED_UPDATE
        // adds case 9.
        $SwitchMap$com$elsavex$model$enums$LocalAppStatus = new int[LocalAppStatus.values().length];
        try {
            $SwitchMap$com$elsavex$model$enums$LocalAppStatus[LocalAppStatus.UNINSTALLED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elsavex$model$enums$LocalAppStatus[LocalAppStatus.INSTALLED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elsavex$model$enums$LocalAppStatus[LocalAppStatus.DOWNLOADING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elsavex$model$enums$LocalAppStatus[LocalAppStatus.UNZIP.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elsavex$model$enums$LocalAppStatus[LocalAppStatus.DOWNLOADED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elsavex$model$enums$LocalAppStatus[LocalAppStatus.DOWNLOAD_WAIT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elsavex$model$enums$LocalAppStatus[LocalAppStatus.DOWNLOAD_ERROR.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elsavex$model$enums$LocalAppStatus[LocalAppStatus.DOWNLOAD_PAUSED.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elsavex$model$enums$LocalAppStatus[LocalAppStatus.INSTALLED_UPDATE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        // Only APP_DETAIL_STYLE and APP_UPDATE_STYLE are numbered; any other DownloadButtonStyle
        // constant reads 0 and so matches no numbered case.
        $SwitchMap$com$elsavex$model$enums$DownloadButtonStyle = new int[DownloadButtonStyle.values().length];
        try {
            $SwitchMap$com$elsavex$model$enums$DownloadButtonStyle[DownloadButtonStyle.APP_DETAIL_STYLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elsavex$model$enums$DownloadButtonStyle[DownloadButtonStyle.APP_UPDATE_STYLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
