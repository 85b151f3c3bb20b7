/*
 * Contract for an ad view: bind to a layout, then show an ad by index.
 */
package com.privilin.hmcp.manager;

import android.view.View;

public abstract interface AdDisplay
{
  public abstract void initAdView(View view);

  public abstract void setAdContent(int index);
}
