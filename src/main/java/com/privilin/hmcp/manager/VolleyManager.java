/*
 * Contract for posting a PostJson request with an expected response class and a result listener,
 * and for shutting down.
 */
package com.privilin.hmcp.manager;

import com.privilin.hmcp.beans.PostJson;
import com.privilin.hmcp.listeners.OnVolleyListener;

public abstract interface VolleyManager
{
  public abstract void postJson(PostJson postJson, Class responseClass, OnVolleyListener listener);

  public abstract void quit();
}
