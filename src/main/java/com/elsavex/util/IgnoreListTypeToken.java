/*
 * Subclasses TypeToken so the generic type List<LocalAppInfo> survives erasure when the ignore
 * file's JSON is parsed.
 */
package com.elsavex.util;

import com.google.gson.reflect.TypeToken;
import com.elsavex.model.entity.download.LocalAppInfo;

import java.util.List;

class IgnoreListTypeToken extends TypeToken<List<LocalAppInfo>> {
    final  AppListManager manager;

    IgnoreListTypeToken(AppListManager appListManager) {
        this.manager = appListManager;
    }
}
