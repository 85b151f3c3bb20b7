/*
 * Handles push SDK callbacks. Tapping a notification whose custom content carries a numeric type
 * and a data value opens a web page, a special-topic list or an app detail screen. A registration
 * result stores the token, and a text message is logged and shown as a toast. The tag, unregister
 * and notification-shown callbacks do nothing. Parsing errors in the custom content are caught and
 * printed, so a malformed payload opens nothing.
 */
package com.elsavex.receiver.xgpush;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.elsavex.util.Logger;
import com.elsavex.util.UserPreferences;
import com.elsavex.ui.activity.app.AppDetailActivity;
import com.elsavex.ui.activity.special.SpecialDetailListActivity;
import com.elsavex.ui.activity.web.WebActivity;
import com.elsavex.view.CustomToast;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送消息接收器，接收推送消息、注册、反注册、设置标签、删除标签等回调
 *
 */

public class PushReceiver extends XGPushBaseReceiver {
    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {

    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {

    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        Log.d("PushReceiver", "接收到的消息是："+message.toString());
        CustomToast.fromText(context, "接收到的消息是："+message.toString(),Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
        if (context == null || message == null) {
            return;
        }
        // Together the two tests accept every action type except 2, so only type 2 notifications
        // skip custom-content handling.
        if(message.getActionType() == 0L || message.getActionType() != 2L){
            //获取自定义key-value
            String customContent = message.getCustomContent();
            if (customContent != null && customContent.length() != 0) {
                try {
                    JSONObject obj = new JSONObject(customContent);
                    // A missing or JSON-null type skips opening; a type present without a data key
                    // throws JSONException, which is caught below.
                    if(!obj.isNull("type")){
                        String type = obj.getString("type");
                        String value = obj.getString("data");
                        // For example, {"type":"1","data":"15"} opens the special list with id 15.
                        // A non-numeric type, or a non-numeric id for type 1, throws
                        // NumberFormatException, including from inside openPage, and is caught
                        // here.
                        openPage(context, Integer.parseInt(type), value);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

        }

    }

    /**
     * 打开指定页面
     * @param context       Context
     * @param type          type类型 0-使用WebView打开指定网页；1-打开专题详情页；2-打开游戏详情页面
     * @param data          网页url/专题id/游戏appId
     *
     */
    private void openPage(Context context, int type, String data) {
        // NEW_TASK is required because the context here is not an Activity. Each target gets
        // flag=true as an extra, and any type outside 0 to 2 starts nothing.
        Intent it = new Intent();
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.setPackage(context.getPackageName());

        switch (type){
            case 0:
                it.setClass(context, WebActivity.class);
                it.putExtra("url", data);
                it.putExtra("flag", true);
                context.startActivity(it);
                break;
            case 1:
                it.setClass(context, SpecialDetailListActivity.class);
                it.putExtra("specialId",Long.valueOf(data));
                it.putExtra("flag", true);
                context.startActivity(it);
                break;
            case 2:
                it.setClass(context, AppDetailActivity.class);
                it.putExtra("appId", String.valueOf(data));
                it.putExtra("flag", true);
                context.startActivity(it);
                break;
        }
    }

    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult message) {
    }

    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {

        String token = message.getToken();
        Logger.info("tppush", "token received");
        //这块需要做下判断，不是什么token都保存
        if(!TextUtils.isEmpty(token) && 40 == token.length()){
            UserPreferences.getInstance().setXgToken(token);
        }
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {

    }

}
