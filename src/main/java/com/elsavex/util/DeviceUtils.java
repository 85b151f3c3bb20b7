/*
 * Static helpers that read device, telephony, network, display and package meta-data values from
 * Android system services and files under /proc, and that adjust window and layout appearance.
 * Most getters catch failures or map null results to an empty string, -1 or a default, so callers
 * get a value instead of an exception. Two ids persist through UserPreferences: getImei falls back
 * to getOrCreateDeviceId, and getDeviceUniqueId hashes the IMEI, subscriber id and Wi-Fi MAC once
 * and then reuses the stored hash. Root detection has a synchronous check through RootUtils and an
 * asynchronous one that starts RootCheckThread.
 */
package com.elsavex.util;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.elsavex.R;
import com.elsavex.model.enums.AppType;
import com.elsavex.h.crypto.Md5Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceUtils {

    /**
     * 判断当前基站位置是否为CDMA网络
     *
     * @param context
     * @return 当前是否是CDMA网络
     */
    private static boolean isCdmaNetwork(Context context) {
        TelephonyManager telephonyMgr = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // CDMA is detected only from the runtime type of the current cell location. A null
        // location or a GSM location yields false, so getCellLac and getCellCid then take their
        // GSM branch.
        if (telephonyMgr.getCellLocation() instanceof CdmaCellLocation) {
            return true;
        }
        return false;
    }

    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density; // 屏幕密度
        // Adding 0.5 before the int cast rounds to the nearest pixel for non-negative input. For
        // example, 10.3 dp at density 2.0 gives 20.6 + 0.5 = 21.1, which is cast to 21.
        return (int) (dipValue * scale + 0.5f);
    }


    /**
     * Sets the view's height so that its usable width (screen width minus its left and right
     * margins) to height ratio is 16:9. It changes the view's own params and returns them. The
     * params must be LinearLayout.LayoutParams or the cast throws, and null params are returned
     * unchanged.
     */
    public static LinearLayout.LayoutParams adjustHeightTo16x9(final Context context, View view) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)view.getLayoutParams();

        if (layoutParams != null) {
            int leftMargin = ((LinearLayout.LayoutParams) view.getLayoutParams()).leftMargin;
            int rightMargin = ((LinearLayout.LayoutParams)view.getLayoutParams()).rightMargin;
            // Division happens in float, so dividing by 16 keeps the remainder. For example, a
            // 1080-pixel display with 20-pixel margins gives (1080 - 40) / 16 * 9 = 585, truncated
            // to int.
            layoutParams.height = (int) (((float) (wm.getDefaultDisplay().getWidth() - leftMargin - rightMargin)) / 16 * 9);
        }

        return layoutParams;
    }
    /**
     * 返回当前设备的型号
     *
     * @return 型号do
     */
    public static String getModel() {
        // Spaces become underscores, so a model reported as "Pixel 7" is returned as "Pixel_7".
        String model = android.os.Build.MODEL.replace(" ", "_");

        return model == null ? "" : model;
    }


    /**
     * 返回设备Mac地址（小写，以冒号分隔）
     *
     * @return Mac地址
     */
    public static String getMacAddress(Context context) {

        String macAddress = "";
        try {
            WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // 系统wifi服务
            WifiInfo info = wifiMgr.getConnectionInfo();
            macAddress = info.getMacAddress();
            // Dashes become colons and letters are lowercased, so "AA-BB-CC-DD-EE-FF" becomes
            // "aa:bb:cc:dd:ee:ff". A null or empty address passes through unchanged, and any
            // exception yields an empty string.
            if (macAddress != null && macAddress.length() > 0) {
                macAddress = macAddress.replace("-", ":").toLowerCase();
            }
        } catch (Exception e) {
            e.printStackTrace();
            macAddress = "";
        }
        return macAddress;

    }


    /**
     * Returns only the first line, or null when the file is empty. The reader is closed in finally
     * even if reading throws, and the IOException propagates to getKernelVersion.
     */
    private static String readFirstLine(String filePath) throws IOException {
        BufferedReader breader = null;
        try {
            breader = new BufferedReader(new FileReader(filePath), 256);
            return breader.readLine();
        } finally {
            if (breader != null) {
                breader.close();
            }
        }
    }

    /**
     * 设置透明系统状态栏
     *
     * @param activity
     * @return 是否设置了透明状态栏
     */
    public static boolean setTranslucentStatusBar(Activity activity) {
        // Only KitKat up to, but not including, Lollipop uses the translucent-status flag.
        // Lollipop and later clear that flag and draw a fully transparent status bar instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            return true;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            //清除FLAG_TRANSLUCENT_STATUS flag
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //添加FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag到window
            //设置statusBarColor属性

            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // The layout-fullscreen and layout-stable flags set above let content extend under the
            // status bar. Drawing system bar backgrounds is needed for setStatusBarColor to apply,
            // and 0x00000000 is fully transparent.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0x00000000);
            return true;
        }
        // Below KitKat the window is left unchanged and false tells the caller no translucent bar
        // was set.
        return false;
    }

    /**
     * 返回状态栏高度
     *
     * @param context
     */
    public static int getStatusBarHeight(Activity context) {
        int statusBarHeight = 0;

        Rect frame = new Rect();
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // Uses the top of the window's visible display frame. When this yields 0, the height is
        // read from the platform's internal status_bar_height dimension resource instead.
        statusBarHeight = frame.top;

        if (statusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                java.lang.reflect.Field field = c.getField("status_bar_height");
                // The static field holds a resource id. It is read through a throwaway instance
                // and its string form is parsed to get the int passed to getDimensionPixelSize. A
                // reflection or parse failure is printed and leaves the result at 0.
                int resourceId = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
            } catch (ClassNotFoundException | IllegalAccessException
                    | InstantiationException | IllegalArgumentException
                    | SecurityException | NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    /**
     * 返回当前设备制造商名
     *
     * @return 设备制造商名
     */
    public static String getBrand() {
        // Applies the same space-to-underscore substitution as getModel.
        String brand = android.os.Build.BRAND.replace(" ", "_");
        return brand == null ? "" : brand;
    }

    /**
     * 返回设备的IMEI. 如果没有，则返回本地生成并保存的ID.
     *
     * @return 设备IMEI
     */
    public static String getImei(Context context) {
        // TelephonyManager 用以访问电话服务信息
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // 返回设备的IMEI
        String deviceId = telephonyManager.getDeviceId();
        // When telephony reports no device id, the locally generated id stored in UserPreferences
        // is returned, so this never returns null.
        if (deviceId == null) {
            deviceId = DeviceUtils.getOrCreateDeviceId();
        }
        return deviceId;
    }

    /**
     * Matches the whole first line of /proc/version and returns group 1 (the token after "Linux
     * version") immediately followed by group 2 (the text inside the first parentheses), with no
     * separator. For version 4.9.1 built by builder@host the result is "4.9.1builder@host". A line
     * that does not match gives "Unavailable".
     */
    private static String parseKernelVersion(String rawKernelVersion) {
        // note: doesn't care about extra paren pairs following the kernel
        // version
        Pattern PROC_VERSION_REGEX = Pattern
                .compile("Linux version (\\S+) \\((\\S+?)\\) (?:\\(gcc.+? \\)) (#\\d+) (?:.*?)?((Sun|Mon|Tue|Wed|Thu|Fri|Sat).+)");
        Matcher m = PROC_VERSION_REGEX.matcher(rawKernelVersion);
        if (!m.matches()) {
            return "Unavailable";
        }
        if (m.groupCount() < 4) {
            return "Unavailable";
        }
        return m.group(1) + m.group(2);
    }

    /**
     * A blank stored value counts as absent. The id is then generated once as "IMEI-" plus a
     * random UUID and saved, and later calls return the saved value.
     */
    public static String getOrCreateDeviceId() {
        String id = UserPreferences.getInstance().getDefaultImei();
        if (StringUtils.isBlank(id)) {
            id = "IMEI-" + UUID.randomUUID().toString();
            UserPreferences.getInstance().setDefaultImei(id);
        }
        return id;
    }

    public static String getSubscriberId(Context context) {
        String imsi = ((TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE))
                .getSubscriberId();

        // A null subscriber id is returned as an empty string.
        if (imsi == null) {
            imsi = "";
        }

        return imsi;

    }

    public static String getCpuInfo() {

        StringBuffer sb = new StringBuffer();


        // The result is "abi: ", the primary ABI and a newline, followed by only the first line of
        // /proc/cpuinfo when that file exists. A read error is printed and the ABI line alone is
        // returned.
        sb.append("abi: ").append(Build.CPU_ABI).append("\n");
        if (new File("/proc/cpuinfo").exists()) {
            try {
                BufferedReader br = new BufferedReader(new FileReader(new File(
                        "/proc/cpuinfo")));
                String line;
                if ((line = br.readLine()) != null) {
                    sb.append(line);
                }
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        return sb.toString();
    }

    public static String getPhoneNumber(final Context pContext) {
        TelephonyManager tm = (TelephonyManager) pContext
                .getSystemService(Context.TELEPHONY_SERVICE);

        final String line = tm.getLine1Number();
        // A null line-1 number becomes an empty string.
        return line == null ? "" : line;
    }

    public static String getBasebandVersion() {
        return SystemPropertyUtils.get("gsm.version.baseband");
    }

    /**
     * 判断Android设备是否已root
     *
     * @param context
     */
    public static boolean isRooted(final Context context) {
        // This synchronous check delegates to RootUtils. The su-and-id probe in RootCheckThread is
        // separate and reports through MessagePoster instead of returning a value.
        boolean rooted = RootUtils.hasSuBinary();
        return rooted;
    }


    public static String getKernelVersion() {
        String strVersion = "Unavailable";
        try {
            // Any IOException while reading leaves the "Unavailable" default.
            strVersion = parseKernelVersion(readFirstLine("/proc/version"));
        } catch (IOException e) {
            // Unexpected error reading from /proc/version:
        }
        return strVersion;
    }

    /**
     * The context is not used. This starts the thread and returns at once, and the result arrives
     * later from the thread.
     */
    public static void startRootCheck(final Context context) {
        // 在后台线程中检测root
        new RootCheckThread().start();

    }


    /**
     * Reads one value from the application's manifest meta-data. String.valueOf turns a non-string
     * value, such as a number, into its text. A missing key or a failed package lookup gives an
     * empty string.
     */
    public static String getUmengChannel(Context context) {

        String umengChannel = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = appInfo.metaData.get("UMENG_CHANNEL");
            umengChannel = value == null ? null : String.valueOf(value);
            if (umengChannel == null) {
                umengChannel = "";
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            umengChannel = "";
        }
        return umengChannel;
    }

    /**
     * Uses the same meta-data lookup as getUmengChannel, for the FEED_BACK_KEY entry.
     */
    public static String getFeedbackKey(Context context) {

        String feedbackKey = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = appInfo.metaData.get("FEED_BACK_KEY");
            feedbackKey = value == null ? null : String.valueOf(value);
            if (feedbackKey == null) {
                feedbackKey = "";
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            feedbackKey = "";
        }
        return feedbackKey;
    }

    /**
     * Uses the same meta-data lookup as getUmengChannel, for the HMCP_ACCESS_KEY_ID entry.
     */
    public static String getHmcpAccessKeyId(Context context) {

        String hmcpAccessKeyId = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = appInfo.metaData.get("HMCP_ACCESS_KEY_ID");
            hmcpAccessKeyId = value == null ? null : String.valueOf(value);
            if (hmcpAccessKeyId == null) {
                hmcpAccessKeyId = "";
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            hmcpAccessKeyId = "";
        }
        return hmcpAccessKeyId;
    }

    /**
     * Uses the same meta-data lookup as getUmengChannel, for the HMKey entry.
     */
    public static String getHmKey(Context context) {

        String HmKey = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = appInfo.metaData.get("HMKey");
            HmKey = value == null ? null : String.valueOf(value);
            if (HmKey == null) {
                HmKey = "";
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            HmKey = "";
        }
        return HmKey;
    }

    public static String getAppVersionName(Context context) {

        PackageManager mgr = context.getPackageManager();
        PackageInfo info = null;
        try {
            // Flags 0 requests only the basic package info, which includes versionName.
            info = mgr.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String ver = info.versionName;
        // A null versionName becomes an empty string.
        ver = ver == null ? "" : ver;
        return ver;
    }

    public static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(
                context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null from the settings provider becomes an empty string.
        return androidId == null ? "" : androidId;
    }

    public static String getSerialNumber(Context context) {
        String serialNumber = "";
        try {
            // SystemProperties is not public API, so its static get(String) is reached by
            // reflection. The class object is passed as the receiver, which a static invoke
            // ignores. Any failure is swallowed, and the result falls back to "".
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method getM = c.getMethod("get", String.class);
            serialNumber = (String) getM.invoke(c, "ro.serialno");
        } catch (Exception ignore) {

        }
        return serialNumber == null ? "" : serialNumber;
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi =
                connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Checks only the Wi-Fi network's own state, so the result is true only when Wi-Fi is
        // CONNECTED, whichever network is active.
        NetworkInfo.State wifiState = mWifi.getState();
        if (NetworkInfo.State.CONNECTED == wifiState) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager == null) {
            return false;
        }

        NetworkInfo mNetwork = connManager.getActiveNetworkInfo();
        boolean isConnected = false;
        // Requires an active network that is both isConnected and in the CONNECTED state. A null
        // manager or no active network gives false.
        if (mNetwork != null && mNetwork.isConnected() && mNetwork.getState() == NetworkInfo.State.CONNECTED) {
            isConnected = true;
        }
        return isConnected;
    }

    //获取LAC
    public static int getCellLac(Context context) {
        // -1 means unknown. It is returned when there is no cell location or on any exception,
        // including a ClassCastException when the location type does not match the chosen branch.
        int lac = -1;
        try {
            TelephonyManager tm =
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (DeviceUtils.isCdmaNetwork(context)) {
                CdmaCellLocation cellLoc = (CdmaCellLocation) tm.getCellLocation();
                // For CDMA, the network id is used in place of the GSM location area code.
                lac = cellLoc == null ? -1 : cellLoc.getNetworkId();
            } else {
                GsmCellLocation gsmLoc = (GsmCellLocation) tm.getCellLocation();
                lac = gsmLoc == null ? -1 : gsmLoc.getLac();
            }
        } catch (Exception e) {
            e.printStackTrace();
            lac = -1;
        }
        return lac;
    }

    //     获取CELLID
    public static int getCellCid(Context context) {
        int cid = -1;
        try {
            TelephonyManager tm =
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (DeviceUtils.isCdmaNetwork(context)) {
                CdmaCellLocation cellLoc = (CdmaCellLocation) tm.getCellLocation();
                // For CDMA, the base station id is integer-divided by 16, so 100 becomes 6.
                cid = (cellLoc == null) ? (-1) : (cellLoc.getBaseStationId() / 16);
            } else {
                GsmCellLocation gsmLoc = (GsmCellLocation) tm.getCellLocation();
                cid = gsmLoc == null ? -1 : gsmLoc.getCid();
            }
        } catch (Exception e) {
            e.printStackTrace();
            cid = -1;
        }
        return cid;
    }

    public static int getScreenHeight(Context context) {
        return ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getHeight();
    }

    public static int getScreenWidth(Context context) {
        return ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getWidth();
    }

    public static String getDeviceUniqueId(Context context) {
        String deviceUniqueId = UserPreferences.getInstance().getDeviceId();

        // The id is computed once and stored in UserPreferences. Later calls return the stored
        // value even if the IMEI, IMSI or MAC change.
        if (TextUtils.isEmpty(deviceUniqueId)) {
            String imei = DeviceUtils.getImei(context);
            String imsi = DeviceUtils.getSubscriberId(context);
            String wifiMac = DeviceUtils.getMacAddress(context);

            StringBuilder tmpUuid = new StringBuilder(imei);
            tmpUuid.append("-").append(imsi).append("-").append(wifiMac);

            // This is the MD5 hex of "imei-imsi-mac". Empty parts keep their dashes, so a null
            // IMSI gives "imei--aa:bb:…". getImei never returns null, so the builder always starts
            // from a string.
            deviceUniqueId = Md5Utils.md5Hex(tmpUuid.toString());
            UserPreferences.getInstance().setDeviceId(deviceUniqueId);
        }

        return deviceUniqueId;
    }

    /**
     * 获取运营商信息
     */
    public static String getOperatorName(Context context) {

        String operatorName = "未知";
        try {
            TelephonyManager telephonyManager =
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            //返回唯一的用户ID;就是这张卡的编号神马的
            String IMSI = telephonyManager.getSubscriberId();
            // IMSI(国际移动用户识别码) 共有15位，其结构如下： MCC+MNC+MIN
            // IMSI=mcc+mnc
            if (IMSI == null) {
                // The SIM-operator fallback runs only when the IMSI is null and the SIM is READY,
                // and it compares the whole operator code exactly. An IMSI is matched by prefix
                // instead. Unlisted codes, or any exception, leave the default "未知".
                if (TelephonyManager.SIM_STATE_READY == telephonyManager.getSimState()) {
                    String operator = telephonyManager.getSimOperator();
                    if (operator != null) {
                        if (operator.equals("46000") || operator.equals("46002") || operator.equals("46007")) {
                            operatorName = "中国移动";
                            return operatorName;
                        } else if (operator.equals("46001")) {
                            operatorName = "中国联通";
                            return operatorName;
                        } else if (operator.equals("46003")) {
                            operatorName = "中国电信";
                            return operatorName;
                        }
                    }

                }
            } else if (IMSI.startsWith("46000") || IMSI.startsWith("46002") || IMSI.startsWith("46007")) {
                operatorName = "中国移动";
            } else if (IMSI.startsWith("46001")) {
                operatorName = "中国联通";
            } else if (IMSI.startsWith("46003")) {
                operatorName = "中国电信";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return operatorName;
    }

    /**
     * 获取网络类型
     */
    public static String getNetworkType(Context context) {
        // The possible results are "wifi", "2g", "3g" and "4g", plus "" for an unrecognized mobile
        // subtype or any other connection type. When there is no active network, the result is the
        // literal text "null", not a null reference.
        String NETWORK_TYPE_WIFI = "wifi";
        String NETWORK_TYPE_2G = "2g";
        String NETWORK_TYPE_3G = "3g";
        String NETWORK_TYPE_4G = "4g";
        String NETWORK_TYPE_UNKNOWN = "";
        String NETWORK_TYPE_NO_NETWORK = "null";

        String strNetworkType = NETWORK_TYPE_UNKNOWN;

        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        if (networkInfo == null) {
            return NETWORK_TYPE_NO_NETWORK;
        }

        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_TYPE_WIFI;
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            // Subtypes not listed here, such as HSUPA, HSPA or EHRPD, fall to default and give "".
            switch (networkInfo.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    strNetworkType = NETWORK_TYPE_2G;
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    strNetworkType = NETWORK_TYPE_3G;
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    strNetworkType = NETWORK_TYPE_4G;
                    break;
                default:
                    strNetworkType = NETWORK_TYPE_UNKNOWN;
                    break;
            }
        }

        return strNetworkType;
    }

    /**
     * Returns the MAC address of the Bluetooth adapter of the mobile phone
     */
    public static String getBluetoothMac(Context context) {

        // "" when there is no adapter or on any exception; the address is normalized the same way
        // as in getMacAddress.
        String bluetoothMac = "";
        try {
            BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();
            if (ba != null) {
                bluetoothMac = ba.getAddress();
                if (bluetoothMac != null && bluetoothMac.length() > 0) {
                    // Uses the same dash-to-colon and lowercase normalization as getMacAddress.
                    bluetoothMac = bluetoothMac.replace("-", ":").toLowerCase();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bluetoothMac;

    }

    public static AppType getAppType(Context context) {
        AppType appType = AppType.STANDARD;

        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // String.valueOf turns a missing key into the text "null". That text is not blank and
            // matches no code, so it reaches the final else and gives STANDARD. Only "2-101" and
            // "2-102" select a non-standard type, and a failed package lookup also gives STANDARD.
            String assetflag = String.valueOf(appInfo.metaData.get("CLOUD_APP_TYPE"));

            if (StringUtils.isBlank(assetflag)) {
                appType = AppType.STANDARD;
            } else if (assetflag.equals("2-100")) {
                appType = AppType.STANDARD;
            } else if (assetflag.equals("2-101")) {
                appType = AppType.MICRO_A;
            } else if (assetflag.equals("2-102")) {
                appType = AppType.MICRO_B;
            } else {
                appType = AppType.STANDARD;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            appType = AppType.STANDARD;
        }

        return appType;
    }

    public static String getDensityDpi(Context context) {
        // Returns densityDpi as a decimal string, for example "480".
        return String.valueOf(context.getResources().getDisplayMetrics().densityDpi);
    }

    /**
     * Configures the feedback UI with fixed colours, microphone enabled, the login-success prompt
     * hidden, and a localized title. The user's avatar is added only when a non-blank one is
     * stored. It then sets an empty custom contact.
     */
    public static void setupFeedback(Context context) {
        Map<String, String> customInfo = new HashMap<String, String>();
        customInfo.put("enableAudio", "1");// 开启麦克风
        customInfo.put("bgColor", "#e8e8e8");// “意见反馈”中部内容区背景颜色
        customInfo.put("themeColor", "#d82d2d");// 意见反馈”主题颜色,顶部bar颜色
        customInfo.put("hideLoginSuccess", "true");// 登陆提示不显示
        customInfo.put("pageTitle", context.getString(R.string.user_questions));// 设置自定义标题
        String userHead = UserPreferences.getInstance().getUserHeadIcon();
        if (!StringUtils.isBlank(userHead)) {
            customInfo.put("avatar", userHead);// 自定义头像
        }
        FeedbackAPI.setUICustomInfo(customInfo);
        FeedbackAPI.setCustomContact("", true);// 自定义联系人信息
    }

}
