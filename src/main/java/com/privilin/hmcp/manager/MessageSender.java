/*
 * Sends game messages over the access socket and keeps each one alive until the server answers it
 * or the tries run out. sendMessage builds a message with a unique mid, registers a Pending for it
 * in resendList and runs it at once. Pending then reposts itself on the main-thread handler.
 * Either onMessageReceived or the Pending's own failure branch removes the entry and calls the
 * listener. resendList, keyed by mid, is the state shared by the sending, acknowledging and
 * releasing paths.
 */
package com.privilin.hmcp.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.privilin.hmcp.beans.Message;
import com.privilin.hmcp.enums.MessageType;
import com.privilin.hmcp.listeners.OnSendMessageListener;
import com.privilin.hmcp.utils.Logger;

import java.util.HashMap;

/**
 * Sends messages to the game over the access socket. Each waits in the resend list until the
 * server acks its mid; it is sent again every RESEND_MILLIS, and after MAX_TRIES it fails.
 */
public class MessageSender extends BaseManager implements MessageManager {
    private static final String TAG = "MessageSender";
    /**
     * With these values an unanswered message is sent three times, at 0, 3 and 6 seconds, and
     * fails on the fourth run at about 9 seconds.
     */
    private static final int RESEND_MILLIS = 3000, MAX_TRIES = 3;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final HashMap<String, Pending> resendList = new HashMap<>();
    /**
     * Last timestamp used in a mid, kept so that mids strictly increase even when two sends fall
     * in the same millisecond.
     */
    private long lastMidTime;

    /**
     * Each Pending is itself the Runnable posted for its resends, so removeCallbacks with it
     * cancels only this message's next send.
     */
    private class Pending implements Runnable {
        final Message message;
        final OnSendMessageListener listener;
        int tries;

        Pending(Message message, OnSendMessageListener listener) {
            this.message = message;
            this.listener = listener;
        }

        @Override
        public void run() {
            WebSocketManager socket = ManagerFactory.getWebSocketManager(context);
            // tries is increased even when the check fails. A socket that is not open ends the
            // message at once, without waiting for the remaining tries.
            if (tries++ < MAX_TRIES && socket.canSend(WebSocketManagerImpl.SocketType.TYPE_ACCESS)) {
                socket.send(WebSocketManagerImpl.SocketType.TYPE_ACCESS, message.toString());
                handler.postDelayed(this, RESEND_MILLIS);
            } else {
                resendList.remove(message.mid);
                handler.removeCallbacks(this);
                if (listener != null) {
                    listener.result(false, message.mid);
                }
            }
        }
    }

    public MessageSender(Context context) {
        super(context);
    }

    @Override
    public void onMessageReceived(boolean success, Message message) {
        // An ack whose mid is no longer pending gets null here and is ignored, because the message
        // already failed, was acked or was released. A late ack is therefore never reported a
        // second time.
        Pending pending = resendList.remove(message.mid);
        if (pending != null) {
            handler.removeCallbacks(pending);
            if (pending.listener != null) {
                pending.listener.result(success, message.mid);
            }
        }
    }

    @Override
    public void release() {
        // Drops every scheduled resend; listeners of messages still waiting are not called.
        handler.removeCallbacksAndMessages(null);
        resendList.clear();
    }

    @Override
    public void sendMessage(String content, String cloudId, String uid, MessageType messageType, OnSendMessageListener listener) {
        Message message = new Message();
        message.type = messageType.type;
        message.ack = 1;
        // For example, two sends at clock 5000 get 5000 and then 5001. If the clock later reads
        // 4990, the next send still gets 5002.
        lastMidTime = Math.max(System.currentTimeMillis(), lastMidTime + 1);
        message.mid = cloudId + "-" + uid + "-" + lastMidTime;
        message.payload = content;
        Logger.info(TAG, "sendMessage " + message);
        Pending pending = new Pending(message, listener);
        // Registered before the first run because the failure branch removes it by mid. A message
        // that failed on that first run would otherwise stay in the list.
        resendList.put(message.mid, pending);
        // The first send runs on the caller's thread. When the access socket is closed, the
        // listener receives false before sendMessage returns.
        pending.run();
    }
}
