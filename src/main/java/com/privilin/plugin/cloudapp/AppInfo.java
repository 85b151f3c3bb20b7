/*
 * Serializable holder for four app parameters: app id, app version, channel and package name. Each
 * field starts null and is set through a plain setter with no checks. HMPay.setAppInfo passes an
 * instance on to ZHLoginSDK.
 */
package com.privilin.plugin.cloudapp;

import java.io.Serializable;

/**
 * sdk 所需要的应用参数 appId appVersion packageName channel
 * 
 */
public class AppInfo implements Serializable {
	private String app_id;
	private String app_version;
	private String channel;
	private String package_name;

	public String getApp_id() {
		return app_id;
	}

	public String getApp_version() {
		return app_version;
	}

	public String getChannel() {
		return channel;
	}

	public String getPackage_name() {
		return package_name;
	}

	public void setApp_id(String app_id) {
		this.app_id = app_id;
	}

	public void setApp_version(String app_version) {
		this.app_version = app_version;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setPackage_name(String package_name) {
		this.package_name = package_name;
	}

}
