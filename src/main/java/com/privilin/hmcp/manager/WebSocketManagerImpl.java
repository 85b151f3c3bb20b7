/*
 * Holds at most one access socket and one instance socket. connectTo and listenTo replace the
 * current one after shutting it, so its close counts as client-initiated. Socket callbacks arrive
 * on the library's thread and are reposted to the main handler, where the connected-before flags
 * are read and set. The first open of each kind reports reconnect false, and later opens report
 * true until quit resets the flags. Ping values from resize only shape sockets created after the
 * call.
 */
package com.privilin.hmcp.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.privilin.hmcp.utils.Logger;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;

/**
 * Two sockets: the access socket carries the server's JSON messages, the instance socket the
 * input events. Callbacks arrive on the main thread.
 */
public class WebSocketManagerImpl implements WebSocketManager {
    private static final String TAG = "WebSocketManager";

    public enum SocketType {TYPE_ACCESS, TYPE_INSTANCE}

    public interface AccessCallback {
        void onMessage(String message);

        void onConnected(boolean reconnect);

        void onDisconnected(boolean clientReset);
    }

    public interface ConnectCallback {
        void onConnected(boolean reconnect);

        void onDisconnected(boolean clientReset);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Socket accessSocket, instanceSocket;
    /**
     * Whether each kind has opened at least once; only quit clears them, not disconnect.
     */
    private boolean accessConnectedBefore, instanceConnectedBefore;
    // heartbeat from the metas ping_interval_time and ping_delay_time, in seconds
    private int pingInterval, pingDelay;

    public WebSocketManagerImpl(Context context) {
    }

    /**
     * Exactly one of access and connect is non-null, and that choice decides which callbacks and
     * connected-before flag this socket uses.
     */
    private class Socket extends WebSocketClient {
        final AccessCallback access;
        final ConnectCallback connect;
        boolean closedByClient;

        Socket(String url, AccessCallback access, ConnectCallback connect) {
            super(URI.create(url));
            this.access = access;
            this.connect = connect;
            // The timeout is in seconds. For example, interval 10 and delay 5 give 15. It is read
            // once here, so a later resize does not touch an open socket. With interval 0 the
            // library default stays.
            if (pingInterval > 0) {
                setConnectionLostTimeout(pingInterval + pingDelay);
            }
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    boolean reconnect;
                    if (access != null) {
                        // The first open passes false, and every later open of the access kind
                        // passes true.
                        reconnect = accessConnectedBefore;
                        accessConnectedBefore = true;
                        access.onConnected(reconnect);
                    } else {
                        reconnect = instanceConnectedBefore;
                        instanceConnectedBefore = true;
                        connect.onConnected(reconnect);
                    }
                }
            });
        }

        @Override
        public void onMessage(final String message) {
            // Text arriving on the instance socket has no listener and is dropped.
            if (access != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        access.onMessage(message);
                    }
                });
            }
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            Logger.info(TAG, "onClose " + code + " " + reason);
            // Captured now because shut sets closedByClient before calling close. A close started
            // by this class passes false, and a close from the server or the network passes true.
            // A replaced socket still reports its close to its own callback.
            final boolean clientReset = !closedByClient;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (access != null) {
                        access.onDisconnected(clientReset);
                    } else {
                        connect.onDisconnected(clientReset);
                    }
                }
            });
        }

        @Override
        public void onError(Exception ex) {
            Logger.error(TAG, "onError " + ex);
        }

        void shut() {
            // Must be set before close() so onClose sees it.
            closedByClient = true;
            close();
        }
    }

    @Override
    public boolean canSend(SocketType socketType) {
        // False both before the first connect and after quit, when the field is null.
        Socket socket = socketType == SocketType.TYPE_ACCESS ? accessSocket : instanceSocket;
        return socket != null && socket.isOpen();
    }

    @Override
    public synchronized void connectTo(String url, AccessCallback callback) {
        if (accessSocket != null) {
            // The library's connect() returns at once and opens in the background, so onOpen
            // arrives later through the handler.
            accessSocket.shut();
        }
        accessSocket = new Socket(url, callback, null);
        accessSocket.connect();
    }

    @Override
    public synchronized void listenTo(String url, ConnectCallback callback) {
        if (instanceSocket != null) {
            instanceSocket.shut();
        }
        instanceSocket = new Socket(url, null, callback);
        instanceSocket.connect();
    }

    /**
     * Only the instance socket is closed. Its reference and flag stay, so canSend turns false and
     * the next listenTo reports reconnect true.
     */
    @Override
    public synchronized void disconnect() {
        if (instanceSocket != null) {
            instanceSocket.shut();
        }
    }

    @Override
    public synchronized void quit() {
        if (accessSocket != null) {
            accessSocket.shut();
            accessSocket = null;
        }
        if (instanceSocket != null) {
            instanceSocket.shut();
            instanceSocket = null;
        }
        // After quit the next open of either kind counts as the first.
        accessConnectedBefore = instanceConnectedBefore = false;
    }

    @Override
    public void resize(int pingInterval, int pingDelay) {
        this.pingInterval = pingInterval;
        this.pingDelay = pingDelay;
    }

    @Override
    public void send(SocketType socketType, String data) {
        // Data for a socket that is not open is dropped without notice.
        if (canSend(socketType)) {
            (socketType == SocketType.TYPE_ACCESS ? accessSocket : instanceSocket).send(data);
        }
    }
}
