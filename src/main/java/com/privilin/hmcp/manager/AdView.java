/*
 * Shows an ad inside a layout found in a supplied view: initAdView looks up the layout, its button
 * and its text, and setAdContent either shows the ad stored under an index or hides the layout.
 * Clicking the button sends the ad, serialized to JSON, as a Message to the player listener
 * inherited from BaseManager.
 */
package com.privilin.hmcp.manager;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.privilin.hmcp.R;
import com.privilin.hmcp.beans.AdInfo;
import com.privilin.hmcp.beans.Message;
import com.privilin.hmcp.utils.Logger;

import java.util.Map;

public class AdView extends BaseManager
  implements AdDisplay
{
  private static final String TAG = AdView.class.getSimpleName();
  private Map<Integer, AdInfo> adInfos;
  private Button btnADShowName;
  protected LinearLayout layoutAD;
  protected TextView tvADContent;

  public AdView(Context context)
  {
    super(context);
  }

  /**
   * The id is "A" followed by System.currentTimeMillis(); ack is always 0 and type always 3, and
   * the payload is the AdInfo as a JSON string.
   */
  Message buildMessage(AdInfo adInfo)
  {
    Message message = new Message();
    message.payload = JSON.toJSONString(adInfo);
    message.mid = ("A" + System.currentTimeMillis());
    message.ack = 0;
    message.type = 3;
    return message;
  }

  @Override
  public void initAdView(View view)
  {
    Logger.info(TAG, "==initADView===");
    this.layoutAD = ((LinearLayout)view.findViewById(R.id.layoutAD));
    // The button and the text are searched for within layoutAD, so the passed view must contain
    // it; initAdView must run before setAdContent fills them.
    this.btnADShowName = ((Button)this.layoutAD.findViewById(R.id.btnADShowName));
    this.tvADContent = ((TextView)this.layoutAD.findViewById(R.id.tvAdContent));
  }

  @Override
  public void setAdContent(int index)
  {
    Logger.info(TAG, "==setADContent===" + index);
    // A null map, or no entry for the index, hides the layout. Otherwise it is shown.
    if ((this.adInfos != null) && (this.adInfos.get(index) != null))
    {
      if (this.layoutAD != null)
        this.layoutAD.setVisibility(View.VISIBLE);
      AdInfo adInfo = this.adInfos.get(index);
      String adContent = adInfo.getAdContent();
      String adShowName = adInfo.getAdShowName();
      int adShowType = adInfo.getAdShowType();
      Logger.info(TAG, "==setADContent===" + adContent + "==" + adShowName + "==" + adShowType);
      // Only show type 5 fills the button and the text and attaches the click listener; types 1, 2
      // and any other leave those views unchanged, although the layout is still shown.
      if ((adShowType != 2) && (adShowType != 1) && (adShowType == 5))
      {
        this.btnADShowName.setText(adShowName);
        this.tvADContent.setText(adContent);
        AdClickListener clickListener = new AdClickListener(this, adInfo);
        this.btnADShowName.setOnClickListener(clickListener);
      }
    }
    else
    {
      Logger.info(TAG, "==setADContent===layoutAD   gone===");
      if (this.layoutAD != null)
        this.layoutAD.setVisibility(View.GONE);
    }
  }
}
