/*
 * Receives WeChat payment results: the IWXAPI built in onCreate parses the launching intent, and
 * onNewIntent repeats this for intents delivered to an existing instance. onResp logs the
 * response, rebroadcasts its error code and type within the app's own package, then closes the
 * activity.
 */
package com.elsavex.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;
    private String appId = "YOUR_WECHAT_APP_ID";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, appId);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent rather than the one that first
        // launched the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.e("wx-callback", "errorCode:" + baseResp.errCode);
        Log.e("wx-callback", "errorStr:" + baseResp.errStr);
        Log.e("wx-callback", "type:" + baseResp.getType());

        Intent intent = new Intent();
        intent.setAction("me.privilin.WXPay");
        // Setting the package limits the broadcast to receivers inside this app.
        intent.setPackage(getPackageName());
        intent.putExtra("errorCode", baseResp.errCode);
        intent.putExtra("type", baseResp.getType());
        sendBroadcast(intent);
        finish();
    }
}
