package com.privilin.loginplugin;

/**
 * 云端消息侦听者
 */
public interface MessageListener {
}
