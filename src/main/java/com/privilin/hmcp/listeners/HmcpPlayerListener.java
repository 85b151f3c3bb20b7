/*
 * Callbacks a player host implements to receive errors, queue exit, messages, play-state and scene
 * changes, and success.
 */
package com.privilin.hmcp.listeners;

import com.privilin.hmcp.beans.Message;
import com.privilin.hmcp.enums.ErrorType;

public interface HmcpPlayerListener {
    void onError(ErrorType errorType, String message);

    void onExitQueue();

    void onMessage(Message message);

    void onPlayStateChanged(boolean playing);

    void onSceneChanged(String sceneMessage);

    void onSuccess();
}
