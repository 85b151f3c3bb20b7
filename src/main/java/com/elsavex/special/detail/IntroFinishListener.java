/*
 * Closes the hosting screen when the intro's back view is tapped. The adapter's context must be an
 * Activity, or the cast fails.
 */
package com.elsavex.special.detail;

import android.app.Activity;
import android.view.View;

class IntroFinishListener implements View.OnClickListener{
  final SpecialListAdapter adapter;
  
  IntroFinishListener(SpecialListAdapter adapter) {
    this.adapter = adapter;
  }
  
  @Override
  public void onClick(View v) {
    Activity act = (Activity) adapter.context;
    act.finish();
  }
  

}
