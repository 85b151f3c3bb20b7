/*
 * Serializable, write-only record of device identity values: hardware and SIM identifiers, an OS
 * code and version, brand, model and a nested Android info object. Each setter stores its argument
 * as given, with no checks or conversion, so null and empty values pass straight through.
 */
package com.elsavex.model.entity.cloudplay;

import java.io.Serializable;

public class HMPayDeviceInfo implements Serializable {
    private String mac;
    private String imei;
    private String imsi;
    /**
     * Numeric OS code that defaults to 0 until setOs is called.
     */
    private int os;
    private String os_version;
    private String brand;
    private String model;
    private HMPayAndroidInfo androidInfo;

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setOs(int os) {
        this.os = os;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setAndroidInfo(HMPayAndroidInfo androidInfo) {
        this.androidInfo = androidInfo;
    }
}
