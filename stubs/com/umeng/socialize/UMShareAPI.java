// Stands in for Umeng social's UMShareAPI (com.umeng.socialize), a sign-in service: no OAuth is done here. An
// authorisation reports an error when the WeChat app is missing. Otherwise it completes with the phone's WeChat
// account: its openid is made from the phone's id and the app key, so the same phone and key give the same account.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.UUID;

public class UMShareAPI {
    private static UMShareAPI instance;
    private final Context context;

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI(context);
        }
        return instance;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
        } catch (PackageManager.NameNotFoundException e) {
            listener.onError(platform, 0, new IllegalStateException("WeChat is not installed"));
            return;
        }
        String phone = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String openId = UUID.nameUUIDFromBytes((phone + "/" + PlatformConfig.weixinId).getBytes()).toString().replace("-", "");
        HashMap<String, String> account = new HashMap<String, String>();
        account.put("openid", openId);
        account.put("uid", openId);
        account.put("name", "微信用户" + openId.substring(0, 4));
        listener.onComplete(platform, 0, account);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
