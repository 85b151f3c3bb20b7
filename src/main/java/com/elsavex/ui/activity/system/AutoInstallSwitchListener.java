/*
 * Writes the auto-install toggle's new checked state into the shared PrefsManager instance on
 * every change; SettingActivity reads the same preference back when it sets the toggle's starting
 * state.
 */
package com.elsavex.ui.activity.system;

import android.widget.CompoundButton;

import com.elsavex.util.PrefsManager;

class AutoInstallSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final SettingActivity activity;

    AutoInstallSwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PrefsManager.getInstance().setAutoInstall(isChecked);
    }
}
