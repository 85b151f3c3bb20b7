/*
 * Contract for a WebSocket manager: connect to or listen on a URL with callbacks, check and send
 * data per socket type, tune the ping interval and delay, disconnect, and quit.
 */
package com.privilin.hmcp.manager;

public abstract interface WebSocketManager
{
  public abstract boolean canSend(WebSocketManagerImpl.SocketType socketType);

  public abstract void connectTo(String url, WebSocketManagerImpl.AccessCallback callback);

  public abstract void disconnect();

  public abstract void listenTo(String url, WebSocketManagerImpl.ConnectCallback callback);

  public abstract void quit();

  public abstract void resize(int pingInterval, int pingDelay);

  public abstract void send(WebSocketManagerImpl.SocketType socketType, String data);
}
