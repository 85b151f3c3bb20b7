/*
 * Dispatches SDK events, posted as Message codes, on the given looper. It opens the login screen,
 * passes logout, login success and login failure to every registered OnLoginListener, runs and
 * reports the update check, shows toasts and the tip dialog, and rebuilds the main dialog. The
 * update check takes two steps: code 13 records the failure display type and sends the request,
 * and the later reply on code 11 or 12 reads that type back. A check must therefore go through 13
 * before its reply arrives.
 */
package com.privilin.loginplugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.privilin.lib.Utils.ResponseResult;
import com.privilin.loginplugin.callback.OnLoginListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * ZHLoginSDK 的主线程消息处理
 */
final class MainHandler extends Handler {
    private final ZHLoginSDK sdk;
    private final Context context;
    /** 检查更新失败时提示框的类型, 见 HMPay.CHECKUPDATE_FAILED_SHOW_* */
    private int failedShowType;

    MainHandler(ZHLoginSDK sdk, Looper looper, Context context) {
        super(looper);
        this.sdk = sdk;
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // ZHLoginSDK.orientation 0 is sent as isLandscape=true, which ZHLoginActivity turns
            // into landscape orientation; any other value gives portrait.
            case -1:
                Bundle extras = new Bundle();
                extras.putBoolean("isLandscape", ZHLoginSDK.orientation == 0);
                sdk.startLoginActivity(Intent.FLAG_ACTIVITY_NEW_TASK, extras);
                break;
            case 1:
                // The floating window is hidden before listeners hear about the logout, so they
                // never see it still on screen.
                if (sdk.floatWindow != null) sdk.floatWindow.hide();
                for (OnLoginListener l : sdk.getLoginListeners()) l.onLogOut();
                break;
            case 9:
                // payUserInfo and errorInfo are read from the SDK when the message is handled, so
                // they must be set before code 9 or 10 is sent.
                for (OnLoginListener l : sdk.getLoginListeners()) l.onLoginSuccess(sdk.payUserInfo);
                break;
            case 10:
                for (OnLoginListener l : sdk.getLoginListeners()) l.onLoginFailed(sdk.errorInfo);
                break;
            case 11:
                ResponseResult result = (ResponseResult) msg.obj;
                ZHErrorInfo info = new ZHErrorInfo();
                info.code = result.code;
                info.desc = result.message;
                // A dialog appears only when the show type is above 1 and the update context is an
                // Activity. Type 2 gives an OK button only, and type 3 adds Cancel. Listeners are
                // notified for every type, including 0 and 1 where no dialog appears.
                if (failedShowType > 1 && sdk.updateContext instanceof Activity) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(sdk.updateContext).setMessage(info.desc)
                            .setPositiveButton(android.R.string.ok, null);
                    if (failedShowType == 3) builder.setNegativeButton(android.R.string.cancel, null);
                    builder.show();
                }
                sdk.notifyCheckUpdateFailed(info, failedShowType);
                break;
            case 12:
                HashMap map = (HashMap) msg.obj;
                List infos = (List) map.get("messageInfos");
                // Only a non-empty message list is copied into an ArrayList and broadcast under
                // the action "<package name>.message". This happens before listeners receive the
                // update flags.
                if (infos != null && !infos.isEmpty()) {
                    Intent intent = new Intent(context.getPackageName() + ".message");
                    intent.putExtra("messageInfos", new ArrayList(infos));
                    context.sendBroadcast(intent);
                }
                sdk.notifyCheckUpdateSuccess((Boolean) map.get("isNeedUpdate"), (Boolean) map.get("isForceUpdate"),
                        (Boolean) map.get("isTestMode"));
                break;
            case 13:
                // Kept in the field so the matching code 11 reply knows how to present a failure.
                failedShowType = msg.arg1;
                HashMap params = new HashMap();
                params.put("appInfo", sdk.appInfo);
                params.put("checkLocalMode", msg.obj);
                sdk.updateProtocol.request(params);
                break;
            case 21:
                Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;
            case 22:
                if (sdk.tipDialog != null) sdk.tipDialog.show();
                break;
            // Codes 20, 23 and 24 share one action: they rebuild the main dialog layout when a
            // dialog exists.
            case 20:
            case 23:
            case 24:
                if (sdk.mainDialog != null) sdk.mainDialog.initLayout();
                break;
            default:
                break;
        }
    }
}
