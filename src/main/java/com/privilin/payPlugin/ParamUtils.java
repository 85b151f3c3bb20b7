/*
 * Static helpers used by the login and pay plugins: network type, host and SDK state checks,
 * version comparison, request parameters, resource lookup, pixel sizes and drawables. pay is the
 * payment entry. It builds a PayProtocol and forwards its completion to an OnPayListener through
 * PayManager.runOnMain. Several helpers read the ZHLoginSDK singleton, so the SDK must already be
 * set up.
 */
package com.privilin.payPlugin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.util.DisplayMetrics;

import com.privilin.lib.Utils.AsyncTask;
import com.privilin.lib.Utils.AsyncTaskListener;
import com.privilin.lib.Utils.ResponseResult;
import com.privilin.loginplugin.ZHErrorInfo;
import com.privilin.loginplugin.ZHLoginSDK;
import com.privilin.loginplugin.callback.OnLoginListener;
import com.privilin.loginplugin.data.UserStateStore;
import com.privilin.loginplugin.protocols.PayProtocol;
import com.privilin.payPlugin.callback.OnPayListener;
import com.privilin.payPlugin.infos.ZHPayOrderInfo;
import com.privilin.payPlugin.utils.NetworkUtils;
import com.privilin.plugin.cloudapp.PayUserOrderInfo;

import org.apache.http.message.BasicNameValuePair;

import java.util.List;

/**
 * 插件通用工具: 参数、设备判断、界面尺寸、登录与支付入口
 */
public final class ParamUtils {

    public static String getNetType(Context context) {
        // The shared NetworkUtils instance is initialised with this context on each call before
        // the type is read.
        NetworkUtils.getInstance().init(context);
        return NetworkUtils.getInstance().getNetType();
    }

    /** 宿主是本公司的应用时返回 true */
    public static boolean checkActivity(Activity activity) {
        String pkg = activity.getPackageName();
        ZHLoginSDK sdk = ZHLoginSDK.getInstance();
        return pkg.equals(sdk.privilinPackage) || pkg.equals(sdk.assistPackage);
    }

    public static boolean isCloudObjSdk() {
        return ZHLoginSDK.getInstance().isCloudObj();
    }

    public static boolean isLimitedDevice(Context context) {
        return "Droid4X".equals(Build.MODEL);
    }

    /** 图文消息弹框显示期间不能打开用户中心 */
    public static boolean isBlocked() {
        return ZHLoginSDK.getInstance().pendingAction == 1;
    }

    public static void login(OnLoginListener listener, Context context) {
        ZHLoginSDK.getInstance().quickLogin(listener, context);
    }

    /** version 比应用当前版本新时返回 true */
    public static boolean isNewVersion(Context context, String version) {
        try {
            String[] remote = version.split("\\.");
            // Missing components count as 0 on both sides. A package-lookup failure or a
            // non-numeric component is caught and gives false.
            String[] local = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName.split("\\.");
            for (int i = 0; i < Math.max(remote.length, local.length); i++) {
                int r = i < remote.length ? Integer.parseInt(remote[i].trim()) : 0;
                int l = i < local.length ? Integer.parseInt(local[i].trim()) : 0;
                // The first differing component decides. For example, 1.10 against 1.9 gives 10 >
                // 9, so true. 2.0 against 2 pads to 2.0, finds no difference and returns false.
                if (r != l) return r > l;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void addParam(List params, String name, String value) {
        params.add(new BasicNameValuePair(name, value));
    }

    public static void addOptionalParam(List params, String name, String value) {
        // Null or empty values are skipped, so an empty string adds no pair.
        if (value != null && value.length() > 0) addParam(params, name, value);
    }

    public static String getIxq(UserStateStore store) {
        return store.deviceId;
    }

    public static String getDr(UserStateStore store) {
        return store.model;
    }

    public static String getString(Context context, String name) {
        // getIdentifier returns 0 for an unknown name, and getString(0) then throws
        // Resources.NotFoundException.
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }

    /** 向支付服务器提交订单, 结果在主线程回调 */
    public static void pay(PayUserOrderInfo order, Activity activity, final OnPayListener listener) {
        // This copy of the order is what both listener callbacks receive, whatever the server
        // replies.
        final ZHPayOrderInfo info = new ZHPayOrderInfo();
        info.goodPrice = order.getMoney();
        info.orderNo = order.getOrderNo();
        info.goodName = order.getGoodName();
        info.gameName = order.getGameName();
        info.userParam = order.getUserParam();
        PayProtocol protocol = new PayProtocol(activity.getApplicationContext());
        // onTaskStarted and onTaskCancelled are empty, so a cancelled task never reaches the
        // listener.
        protocol.setListener(new AsyncTaskListener() {
            @Override
            public void onTaskStarted() {
            }

            @Override
            public void onTaskCancelled() {
            }

            @Override
            public void onTaskCompleted(AsyncTask task, final ResponseResult result) {
                // Success calls onPaySuccess. Any other result becomes a ZHErrorInfo carrying the
                // result's code and message and goes to onPayFailed.
                PayManager.runOnMain(() -> {
                    if (result.success) {
                        listener.onPaySuccess(info);
                    } else {
                        ZHErrorInfo error = new ZHErrorInfo();
                        error.code = result.code;
                        error.desc = result.message;
                        listener.onPayFailed(info, error);
                    }
                });
            }
        });
        protocol.pay(order);
    }

    public static int dip2px(int dp, Context context) {
        // Adding 0.5 before truncation rounds to the nearest pixel: 6dp at density 1.33 gives 7.98
        // + 0.5, truncated to 8.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 按屏幕短边(以 240dp 为基准)放大的字号 */
    public static float scaleTextSize(int size, Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The short side is converted to dp and divided by 240. Size 14 on a 1080x1920 screen at
        // density 3 gives 14 × 1080 / 3 / 240 = 21.
        return size * Math.min(dm.widthPixels, dm.heightPixels) / dm.density / 240f;
    }

    public static Drawable createBackground(int color, Paint.Style style, Context context) {
        float r = dip2px(6, context);
        // Eight equal radii give all four corners the same 6dp rounding. The null inner rectangle
        // makes the shape a solid rounded rectangle.
        ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(new float[]{r, r, r, r, r, r, r, r}, null, null));
        drawable.getPaint().setColor(color);
        drawable.getPaint().setStyle(style);
        return drawable;
    }
}
