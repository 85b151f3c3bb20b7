/*
 * Stores the mobile-data download toggle: each checked change is saved with set4GDown on the
 * shared PrefsManager, which SettingActivity reads back when the screen opens.
 */
package com.elsavex.ui.activity.system;

import android.widget.CompoundButton;

import com.elsavex.util.PrefsManager;

class GprsDownSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final SettingActivity activity;

    GprsDownSwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PrefsManager.getInstance().set4GDown(isChecked);
    }
}
