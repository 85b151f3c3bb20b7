/*
 * Reports a send's outcome together with a mid string in one callback.
 */
package com.privilin.hmcp.listeners;

public interface OnSendMessageListener {
    void result(boolean success, String mid);
}
