/*
 * Lookup tables that turn enum constants into small case numbers for switch statements: each array
 * is indexed by a constant's ordinal and holds 1, 2, 3 and so on in the order the constants are
 * listed, or 0 for a constant that is not listed. Both arrays are filled once, by the static
 * initializer, when the class is first used. Their sizes come from values().length, so every
 * ordinal of the enum fits.
 */
package com.elsavex.view.download;

import com.elsavex.model.enums.LocalAppStatus;
import com.elsavex.model.enums.MessageTypeToDownloadUI;

class DownloadStatusSwitchMaps {
    /**
     * Numbers seven MessageTypeToDownloadUI constants, OPEN through UNZIP, as 1 to 7; INIT, which
     * DownloadSwitchMaps does number, stays 0 here.
     */
    static final int[] $SwitchMap$com$elsavex$model$enums$MessageTypeToDownloadUI = new int[MessageTypeToDownloadUI.values().length];
    static final int[] $SwitchMap$com$elsavex$model$enums$LocalAppStatus;

    static {
        // Each store has its own try block, so a constant missing from the enum at runtime raises
        // NoSuchFieldError for that entry alone; its slot stays 0 while the other entries and
        // class initialization still finish.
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
        // This final array is assigned inside the static block, after the first table is filled;
        // seven statuses get 1 to 7, while UNINSTALLED and INSTALLED_UPDATE stay 0.
        $SwitchMap$com$elsavex$model$enums$LocalAppStatus = new int[LocalAppStatus.values().length];
        try {
            $SwitchMap$com$elsavex$model$enums$LocalAppStatus[LocalAppStatus.INSTALLED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elsavex$model$enums$LocalAppStatus[LocalAppStatus.DOWNLOADING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elsavex$model$enums$LocalAppStatus[LocalAppStatus.UNZIP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elsavex$model$enums$LocalAppStatus[LocalAppStatus.DOWNLOADED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elsavex$model$enums$LocalAppStatus[LocalAppStatus.DOWNLOAD_WAIT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elsavex$model$enums$LocalAppStatus[LocalAppStatus.DOWNLOAD_ERROR.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elsavex$model$enums$LocalAppStatus[LocalAppStatus.DOWNLOAD_PAUSED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
