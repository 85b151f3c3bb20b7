// Stands in for Umeng social's WXCallbackActivity (com.umeng.socialize.weixin.view): with no OAuth in flight
// there is no WeChat answer to hand on, so it closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
