// Stands in for Umeng social's UMShareAPI (com.umeng.socialize), a sign-in service: no OAuth is done here. An
// authorisation reports an error when the WeChat app is missing and a cancel otherwise.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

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
            listener.onCancel(platform, 0);
        } catch (PackageManager.NameNotFoundException e) {
            listener.onError(platform, 0, new IllegalStateException("WeChat is not installed"));
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
