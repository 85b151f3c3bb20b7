/*
 * Writes the ignored-app list to disk on its own thread after an entry is removed.
 */
package com.elsavex.util;

class RemoveIgnoreSaveThread extends Thread {
    final AppListManager manager;

    RemoveIgnoreSaveThread(AppListManager appListManager) {
        this.manager=appListManager;
    }

    @Override
    public void run() {
        this.manager.saveIgnoredApps();
    }
}
