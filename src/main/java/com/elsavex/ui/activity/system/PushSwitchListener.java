/*
 * Applies the push toggle: the user's choice is saved in PrefsManager first, and push is then
 * registered or unregistered with the application context, depending on the new checked state.
 */
package com.elsavex.ui.activity.system;

import android.widget.CompoundButton;

import com.elsavex.util.PrefsManager;

class PushSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final SettingActivity activity;

    PushSwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PrefsManager.getInstance().setReceivePush(isChecked);
        if (isChecked) {
            PrefsManager.getInstance().registerPush(activity.getApplicationContext());
        } else {
            PrefsManager.getInstance().unregisterPush(activity.getApplicationContext());
        }
    }
}
