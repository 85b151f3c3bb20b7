/*
 * Gson TypeToken holding HashMap<String, String>, the type WeixinInfoCallback parses its decrypted
 * JSON into.
 */
package com.elsavex.presenter.impl;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class WeixinInfoTypeToken extends TypeToken<HashMap<String, String>> {
    WeixinInfoTypeToken(WeixinInfoCallback parent) {
    }
}
