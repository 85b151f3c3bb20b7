/*
 * Device identity fields. The constructor fills only androidId from Settings.Secure; the other
 * fields stay null until assigned.
 */
package com.privilin.hmcp.beans;

import android.content.Context;
import android.provider.Settings;

public class AndroidInfo {
    public String androidId, macAddress, phonenum, bluetoothMac, apn;

    public AndroidInfo(Context context) {
        androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
