/*
 * Contract for a message manager: send content to a target with a type and a completion listener,
 * receive delivery results, and release resources.
 */
package com.privilin.hmcp.manager;

import com.privilin.hmcp.beans.Message;
import com.privilin.hmcp.enums.MessageType;
import com.privilin.hmcp.listeners.OnSendMessageListener;

public abstract interface MessageManager
{
  public abstract void onMessageReceived(boolean success, Message message);

  public abstract void release();

  public abstract void sendMessage(String target, String content, String tag, MessageType messageType, OnSendMessageListener listener);
}
