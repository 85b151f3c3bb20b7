/*
 * Singleton over the zh_cache folder in the app's cache directory. The first getInstance call
 * fixes the folder, and contexts passed later are ignored. clear deletes the folder's direct
 * entries and does nothing when the folder is absent.
 */
package com.privilin.loginplugin.cache;

import android.content.Context;

import java.io.File;

/**
 * 插件的文件缓存(应用缓存目录下的 zh_cache)
 */
public class CacheManager {
    private static CacheManager instance;
    private final File dir;

    private CacheManager(Context context) {
        dir = new File(context.getCacheDir(), "zh_cache");
    }

    public static synchronized CacheManager getInstance(Context context) {
        if (instance == null) instance = new CacheManager(context);
        return instance;
    }

    public void clear() {
        File[] files = dir.listFiles();
        if (files != null) for (File f : files) f.delete();
    }
}
