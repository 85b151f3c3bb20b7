/*
 * Reacts to package broadcasts. An added package is posted to MessagePoster as a finished install,
 * and a removed one is dropped from AppListManager's installed list; any other action does
 * nothing.
 */
package com.elsavex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elsavex.manager.MessagePoster;
import com.elsavex.util.AppListManager;

/**
 * Package added or removed: an added package completes its install step.
 */
public class AppInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Without data there is no package name to read, so the broadcast is ignored.
        if (intent.getData() == null) return;
        // The scheme-specific part of a package: URI is the bare package name.
        String packageName = intent.getData().getSchemeSpecificPart();
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            MessagePoster.postInstallApkComplete(packageName);
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
            AppListManager.getInstance().removeInstalledApp(packageName);
        }
    }

}
