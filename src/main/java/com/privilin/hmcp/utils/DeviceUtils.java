/*
 * Reads device facts for the SDK: full display size and density, the wlan0 hardware address,
 * telephony identifiers and build data. getDeviceInfo gathers these into a DeviceInfo with nested
 * AndroidInfo and ScreenInfo and fills the other fields with fixed values. Display size comes from
 * Display.getRealMetrics, called through reflection, which reports the full panel without
 * subtracting system bars. If that call fails, the Point keeps its prior values and density stays
 * 0.
 */
package com.privilin.hmcp.utils;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.privilin.hmcp.beans.AndroidInfo;
import com.privilin.hmcp.beans.DeviceInfo;
import com.privilin.hmcp.beans.ScreenInfo;

import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Collections;

@SuppressWarnings("deprecation")
public class DeviceUtils {

    private static final String TAG = DeviceUtils.class.getSimpleName();

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        // A new Point starts at 0,0, so the width is 0 if the reflective lookup fails;
        // getScreenHeight behaves the same way.
        Point point = new Point();
        fillRealSize(context,  point);
        return point.x;
    }

    public static int getScreenHeight(Context context) {
        Point point = new Point();
        fillRealSize(context,  point);
        return point.y;
    }

    /**
     * 获取wifi 的mac地址
     */
    public static String getWifiMacAddress() {
        try {
            // Scans every interface for the name wlan0, ignoring case, and returns on the first
            // match.
            for ( NetworkInterface nif : Collections.list ( NetworkInterface.getNetworkInterfaces() ) ) {
                if (nif.getName().equalsIgnoreCase("wlan0")) {
                    byte[] macBytes = nif.getHardwareAddress();
                    // A matching interface with no hardware address yields "". The fixed fallback
                    // below is used only when there is no match or an exception.
                    if (macBytes == null) {
                        return "";
                    }
                    StringBuilder res1 = new StringBuilder();
                    for (byte b : macBytes) {

                        // b & 0xFF turns the signed byte into 0 to 255, so byte -1 prints "ff:"
                        // instead of a negative number.
                        res1.append(String.format("%02x:", b & 0xFF));
                    }

                    if (res1.length() > 0) {
                        // Drops the trailing colon; for an empty array nothing is removed and ""
                        // is returned.
                        res1.deleteCharAt(res1.length() - 1);
                    }
                    return res1.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "02:00:00:00:00:00";
    }

    public static void fillRealSize(Context context, Point point) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        DisplayMetrics dm =new DisplayMetrics();
        try {
            // Any reflection failure is printed and leaves the point unchanged.
            Class<?> c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics",DisplayMetrics.class);
            method.invoke(display, dm);
            point.x = dm.widthPixels;
            point.y = dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getSdkVersion() {
        return "0.12.fd95c189";
    }

    public static DeviceInfo getDeviceInfo(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // These reads need the app's phone permissions, and a SecurityException from them would
        // reach the caller.
        String phoneNum = telephonyManager.getLine1Number();
        String deviceId = telephonyManager.getDeviceId();
        String imsi = telephonyManager.getSubscriberId();
        String apn = "";
        // A label is chosen from fixed IMSI prefixes; a null, empty or unmatched IMSI keeps "".
        if (!TextUtils.isEmpty(imsi)) {
            if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
                apn = "中国移动";
            } else if (imsi.startsWith("46001")) {
                apn = "中国联通";
            } else if (imsi.startsWith("46003")) {
                apn = "中国电信";
            }
        }
        Logger.info(TAG, "phone num===" + phoneNum + "==provider==" + apn);
        String phoneModel = Build.MODEL;// 手机型号
        String phoneBrand = Build.BRAND;// 手机品牌
        String versionRelease = Build.VERSION.RELEASE;// 版本

        DeviceInfo info = new DeviceInfo();
        info.imei = deviceId;
        info.imsi = imsi;
        info.osType = 2;
        info.osVersion = versionRelease;
        info.brand = phoneBrand;
        info.model = phoneModel;
        info.language = "";
        info.clientChannelId = "";
        info.clientVersion = "";
        info.isWifi = "";
        info.networkType = "1";
        info.dataCenterId = "";
        AndroidInfo androidInfo = new AndroidInfo(context) ;
        androidInfo.macAddress = getWifiMacAddress();
        // A null line number is stored as "".
        androidInfo.phonenum = phoneNum==null?"":phoneNum;
        androidInfo.bluetoothMac = "";
        androidInfo.apn = apn;
        info.androidInfo = androidInfo;
        info.screenInfo = getScreenInfo(context);
        return info;

    }

    private static int getDensityDpi(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        DisplayMetrics dm =new DisplayMetrics();
         // Stays 0 when the reflective call fails; the outer catch also swallows any Error.
         int density = 0;
        try {
            try {
                Class<?> c = Class.forName("android.view.Display");
                Method method = c.getMethod("getRealMetrics",DisplayMetrics.class);
                method.invoke(display, dm);
                density = dm.densityDpi;
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Throwable e) {
        }

        return density;
    }

    private static ScreenInfo getScreenInfo(Context context) {
        int dpi = getDensityDpi(context);
        Point point = new Point();
        fillRealSize(context, point);

        ScreenInfo info = new ScreenInfo();
        // dpi is stored as text, "0" when it was unavailable.
        info.dpi = "" + dpi;
        // The long side always comes first, so a 1080x1920 portrait screen gives "1920x1080".
        if(point.x > point.y){
            info.resolution = point.x + "x" + point.y;
        } else {
            info.resolution = point.y + "x" + point.x;
        }

        return info;
    }
}
