/*
 * Asks a server for the final billed download address that belongs to an original download
 * address, and checks whether an address points at one fixed app-store host. fetchChargeUrl sends
 * one GET request carrying device headers and reads the whole reply as JSON. It returns the
 * reply's "url" field, or null when that field is empty or any step throws.
 */
package com.elsavex.charge;

import android.content.Context;
import android.text.TextUtils;

import com.elsavex.util.DeviceUtils;
import com.elsavex.util.Logger;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class ChargeUrlFetcher {

    /**
     * 根据原始下载地址获取最终扣费的下载地址
     */
    public static String fetchChargeUrl(Context ctx, String originalUrl) {
        HttpURLConnection conn = null;
        try {
            String urlStr = originalUrl;
            URL url = new URL(urlStr);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            // Connect may take up to 15 seconds and each read up to 10 seconds; a timeout throws
            // and so ends in the null result.
            conn.setConnectTimeout(15 * 1000);
            conn.setReadTimeout(10 * 1000);
            // The device IMEI is sent under the "idfa" header and the app version name under
            // "version", both read through DeviceUtils.
            conn.setRequestProperty("bundleid", "hmand");
            String imei = DeviceUtils.getImei(ctx);
            conn.setRequestProperty("idfa", imei);
            String version = DeviceUtils.getAppVersionName(ctx);
            conn.setRequestProperty("version", version);
            String charSet = System.getProperty("file.encoding");
            StringBuffer sb = new StringBuffer();
            String readLine = new String();
            // The body is decoded as UTF-8 and rebuilt line by line with "\n" so that JSONObject
            // can parse the whole reply at once.
            BufferedReader responseReader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            while ((readLine = responseReader.readLine()) != null) {
                sb.append(readLine).append("\n");
            }
            JSONObject jo = new JSONObject(sb.toString());
            // A missing "url" key gives "", which the emptiness check turns into the null result.
            String downloadUrl = jo.optString("url", "");
            Logger.d("Download charge Url:" + downloadUrl);
            if (!TextUtils.isEmpty(downloadUrl)) {
                return downloadUrl;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                // Runs on success and on failure, so the connection is released even after an
                // early return.
                conn.disconnect();
            }
        }
        return null;
    }


    /**
     * 判断是否为sda 返回url
     */
    public static boolean isSdaUrl(String origalUrl) {
        // True only for a non-empty address that contains the fixed host prefix anywhere in it;
        // null gives false.
        return !TextUtils.isEmpty(origalUrl) && origalUrl.contains("http://sda.appstore.example");
    }

}
