/*
 * Snapshot of the device and its environment, sent with each request. The constructor fills every
 * field once from Build, the context's resources, the HMPay SDK and DeviceUtils helpers. The
 * getters and setters then expose these values for serialization or later overrides. RequestInfo
 * creates a new instance per request, so the values reflect the device state at that moment.
 * Numeric values from DeviceUtils, such as lac and cellId, are stored as strings.
 */
package com.elsavex.model.entity.network.base;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.privilin.plugin.cloudapp.HMPay;
import com.elsavex.util.DeviceUtils;

import java.io.Serializable;
import java.util.TimeZone;

/**
 * 设备信息
 */
public class SystemInfo implements Serializable {

    /**
     * 用户唯一标识key
     */
    private String key;
    /**
     * 设备IMEI
     */
    private String imei;
    /**
     * IMSI即sim卡唯一标识
     */
    private String imsi;
    /**
     * MAC地址
     */
    private String mac;
    /**
     * 系统类型
     */
    private int osType;
    /**
     * 系统版本
     */
    private String osVersion;
    /**
     * 终端手机品牌
     */
    private String brand;
    /**
     * 终端机型
     */
    private String model;
    /**
     * 基带
     */
    private String baseBand;
    /**
     * 位置区域码
     */
    private String lac;
    /**
     * 基站id
     */
    private String cellId;
    /**
     * SDK版本
     */
    private String sdkVersion;
    /**
     * 系统语言
     */
    private String language;
    /**
     * 网络运营商
     */
    private String netType;
    /**
     * 网络状态(网络连接类型)
     */
    private String netStatus;
    /**
     * 手机号
     */
    private String phoneNum;
    /**
     * 蓝牙Mac地址
     */
    private String bluetoothMac;
    /**
     * 内核版本号
     */
    private String kernel;
    /**
     * 屏幕分辨率DPI
     */
    private String dpi;
    /**
     * 安卓系统信息
     */
    private AndroidInfo androidInfo;
    /**
     * Cpu型号
     */
    private String cpu;

    /**
     * 系统环境变量构造器
     */
    public SystemInfo(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        TimeZone time = TimeZone.getDefault();

        // imei, imsi and mac come from DeviceUtils helpers, so what they hold when permissions or
        // hardware are missing is decided there, not in this class.
        this.imei = DeviceUtils.getImei(context);
        this.imsi = DeviceUtils.getSubscriberId(context);
        this.mac = DeviceUtils.getMacAddress(context);
        // osType gets no other value in this class except through setOsType.
        this.osType = 1;// 1为android
        // osVersion is the release string, such as "13", not the numeric API level.
        this.osVersion = Build.VERSION.RELEASE;
        this.brand = DeviceUtils.getBrand();
        // model comes straight from Build.MODEL, while brand above goes through
        // DeviceUtils.getBrand.
        this.model = Build.MODEL;
        this.baseBand = DeviceUtils.getBasebandVersion();
        // String.valueOf turns the helper results into text; for example, a location area code of
        // 4096 becomes "4096".
        this.lac = String.valueOf(DeviceUtils.getCellLac(context));
        this.cellId = String.valueOf(DeviceUtils.getCellCid(context));
        // The language comes from the app's current resource configuration, such as "en" or "zh",
        // and is independent of the fixed "zh" in AppInfo.
        this.language = context.getResources().getConfiguration().locale.getLanguage();
        // The Android ID and serial number are grouped into one nested AndroidInfo object instead
        // of flat fields.
        this.androidInfo = new AndroidInfo(DeviceUtils.getAndroidId(context), DeviceUtils.getSerialNumber(context));
        // key holds the device-unique identifier from DeviceUtils and serves as the user
        // identification key.
        this.key = DeviceUtils.getDeviceUniqueId(context);
        // sdkVersion is the HMPay plugin version, not the Android SDK level.
        this.sdkVersion = HMPay.getVersion();
        // netType receives the operator name, while netStatus on the next line receives the
        // network connection type.
        this.netType = DeviceUtils.getOperatorName(context);
        this.netStatus = DeviceUtils.getNetworkType(context);
        this.phoneNum = DeviceUtils.getPhoneNumber(context);
        this.bluetoothMac = DeviceUtils.getBluetoothMac(context);
        // kernel and cpu are read without the context, while dpi below needs it to reach the
        // display metrics.
        this.kernel = DeviceUtils.getKernelVersion();
        this.dpi = DeviceUtils.getDensityDpi(context);
        this.cpu = DeviceUtils.getCpuInfo();
    }

    public AndroidInfo getAndroidInfo() {
        return androidInfo;
    }

    public String getBaseBand() {
        return baseBand;
    }

    public String getBluetoothMac() {
        return bluetoothMac;
    }

    public String getBrand() {
        return brand;
    }

    public String getCellId() {
        return cellId;
    }

    public String getCpu() {
        return cpu;
    }

    public String getDpi() {
        return dpi;
    }

    public String getImei() {
        return imei;
    }

    public String getImsi() {
        return imsi;
    }

    public String getKernel() {
        return kernel;
    }

    public String getKey() {
        return key;
    }

    public String getLac() {
        return lac;
    }

    public String getLanguage() {
        return language;
    }

    public String getMac() {
        return mac;
    }

    public String getModel() {
        return model;
    }

    public String getNetStatus() {
        return netStatus;
    }

    public String getNetType() {
        return netType;
    }

    public int getOsType() {
        return osType;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setAndroidInfo(AndroidInfo androidInfo) {
        this.androidInfo = androidInfo;
    }

    public void setBaseBand(String baseBand) {
        this.baseBand = baseBand;
    }

    public void setBluetoothMac(String bluetoothMac) {
        this.bluetoothMac = bluetoothMac;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCellId(String cellId) {
        this.cellId = cellId;
    }

    public void setCpu(String cpu) {
        this.cpu = cpu;
    }

    public void setDpi(String dpi) {
        this.dpi = dpi;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setKernel(String kernel) {
        this.kernel = kernel;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLac(String lac) {
        this.lac = lac;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setNetStatus(String netStatus) {
        this.netStatus = netStatus;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public void setOsType(int osType) {
        this.osType = osType;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }
}
