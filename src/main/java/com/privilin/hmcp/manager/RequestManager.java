/*
 * Contract for a request manager: setters for URL, token, user info, bitrate, resolution and mute,
 * plus start, pause, command sending, game launch and quit.
 */
package com.privilin.hmcp.manager;

import com.privilin.hmcp.beans.UserInfo;
import com.privilin.hmcp.enums.ScreenOrientation;

public abstract interface RequestManager
{
  public abstract void pause();

  /**
   * Called by ManagerFactory.quitRequestManager before the shared instance is dropped. The next
   * getRequestManager builds a new one.
   */
  public abstract void quit();

  public abstract void sendCommand(String command);

  public abstract void setBitrate(int bitrate);

  public abstract void setMuted(boolean muted);

  public abstract void setResolution(int width, int height);

  public abstract void setToken(String token);

  public abstract void setUrl(String url);

  public abstract void setUserInfo(UserInfo userInfo);

  public abstract void start();

  /**
   * Carries everything needed to launch a game in one call: screen orientation, play time,
   * priority, app id, name and channel, and a free-form extra string.
   */
  public abstract void startGame(ScreenOrientation orientation, int playTime, int priority, int appId, String appName, String appChannel, String extraInfo);
}
