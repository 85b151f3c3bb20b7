/*
 * Callbacks SettingsView fires for a chosen resolution and for the exit button.
 */
package com.privilin.hmcp.widgets;

import com.privilin.hmcp.beans.ResolutionInfo;

public interface SettingsClickListener {
    void onSwitchResolution(int code, ResolutionInfo resolution);

    void onExitGame();
}
