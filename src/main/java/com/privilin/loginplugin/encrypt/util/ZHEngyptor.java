/*
 * Encodes request parameters as Base64 of their UTF-8 bytes, with no line breaks. No key is
 * involved, so init does nothing. One form joins the whole list with BaseProtocol.form and places
 * the result under a single name. The other form encodes each value separately and keeps the
 * original names.
 */
package com.privilin.loginplugin.encrypt.util;

import android.content.Context;
import android.util.Base64;

import com.privilin.loginplugin.protocols.BaseProtocol;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * 请求参数编码: 一组参数编成表单串后整体 Base64 放在一个键下, 或逐个值 Base64.
 */
public final class ZHEngyptor {

    public static void init(Context context) {
        // 该编码不需要密钥
    }

    public static Encrypted encrypt(List params, String keyName) {
        return new Encrypted(new BasicNameValuePair(keyName, encode(BaseProtocol.form(params))));
    }

    public static List<NameValuePair> encrypt(List params) {
        List<NameValuePair> list = new ArrayList<>();
        for (Object o : params) {
            NameValuePair p = (NameValuePair) o;
            // A null value is encoded as the empty string, so its name is still sent.
            list.add(new BasicNameValuePair(p.getName(), encode(p.getValue() == null ? "" : p.getValue())));
        }
        return list;
    }

    private static String encode(String s) {
        return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static final class Encrypted {
        private final NameValuePair pair;

        Encrypted(NameValuePair pair) {
            this.pair = pair;
        }

        /**
         * Returns a new one-element list on every call.
         */
        public List<NameValuePair> toList() {
            List<NameValuePair> list = new ArrayList<>();
            list.add(pair);
            return list;
        }
    }
}
