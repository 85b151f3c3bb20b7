/*
 * Writes the manager's ignored-app list to disk on its own thread after an app is ignored.
 */
package com.elsavex.util;

class AddIgnoreSaveThread extends Thread {
    final AppListManager manager;

    AddIgnoreSaveThread(AppListManager appListManager) {
        this.manager=appListManager;
    }

    @Override
    public void run() {
        this.manager.saveIgnoredApps();
    }
}
