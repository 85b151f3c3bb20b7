/*
 * Click handler for the ad button: it sends a message built from its captured AdInfo to the view's
 * player listener, and does nothing when no listener is set.
 */
package com.privilin.hmcp.manager;

import android.view.View;

import com.privilin.hmcp.beans.AdInfo;

class AdClickListener
  implements View.OnClickListener
{
  final AdView adView;
  private AdInfo adInfo;

  AdClickListener(AdView adView, AdInfo adInfo)
  {
    this.adView = adView;
    this.adInfo = adInfo;
  }

  @Override
  public void onClick(View view)
  {
    if (this.adView.playerListener != null)
      this.adView.playerListener.onMessage(this.adView.buildMessage(this.adInfo));
  }
}
