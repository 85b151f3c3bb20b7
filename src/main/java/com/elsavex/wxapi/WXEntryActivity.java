/*
 * Entry activity for WeChat callbacks that defers to Umeng's WXCallbackActivity, finishing itself
 * if the parent's onCreate throws.
 */
package com.elsavex.wxapi;

import android.os.Bundle;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
        } catch (Exception ignored) {
            finish();
        }

    }

}
