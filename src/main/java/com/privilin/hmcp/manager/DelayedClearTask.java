/*
 * Runnable that logs a message and then asks ManagerFactory to quit the shared Volley manager.
 */
package com.privilin.hmcp.manager;

import com.privilin.hmcp.utils.Logger;

class DelayedClearTask implements Runnable {

    final HmcpRequestManager manager;

    DelayedClearTask(HmcpRequestManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            Logger.info("HmcpRequestManager", "one second later clear volleyManager");
            // Any exception is caught and printed, so a failure here does not escape to the thread
            // running this task.
            ManagerFactory.quitVolleyManager();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
