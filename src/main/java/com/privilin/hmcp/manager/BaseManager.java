/*
 * Base for managers that hold a Context; the context also serves as the player listener when it
 * implements HmcpPlayerListener, and otherwise playerListener stays null and a log line records
 * this.
 */
package com.privilin.hmcp.manager;

import android.content.Context;

import com.privilin.hmcp.listeners.HmcpPlayerListener;
import com.privilin.hmcp.utils.Logger;

public class BaseManager
{
  protected Context context;
  protected HmcpPlayerListener playerListener;

  public BaseManager(Context context)
  {
    this.context = context;
    if ((context instanceof HmcpPlayerListener))
      this.playerListener = ((HmcpPlayerListener)context);
    else
      Logger.info("BaseManager", " no implement HmcpPlayerListenerD");
  }
}
