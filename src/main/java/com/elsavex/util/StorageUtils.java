/*
 * Chooses a base directory by free space and builds the app's working folders under it. getBaseDir
 * prefers external storage when it has more than 10 MB free and falls back to the app's internal
 * files directory. When both space checks fail, it still uses the files directory but first
 * empties the cache folder there. Each folder getter recomputes the base, creates its folder, runs
 * chmod 755 and returns the path even if creation or chmod fails. Because the base is recomputed
 * on every call, two calls can return different roots if free space changes between them.
 */
package com.elsavex.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StorageUtils {

    /**
     * 获取/sd或者android的根目录
     */
    public static String getBaseDir(Context context) {
        // The 10 MB test is strict: with exactly 10 MB free, the next option is tried.
        String baseDir = "";
        if (isSdCardSpaceAvailable(10)) {
            baseDir = Environment.getExternalStorageDirectory().toString();
        } else if (isRomSpaceAvailable(10)) {
            // This fallback depends on the space reported for Environment.getRootDirectory, not on
            // the files directory it returns.
            baseDir = context.getApplicationContext().getFilesDir().getAbsolutePath();
        } else {
            baseDir = context.getApplicationContext().getFilesDir().getAbsolutePath();
            // 直接清空内部存储下的缓存目录，getCacheDir 会再次调用 getBaseDir 造成无限递归
            File[] files = new File(baseDir + File.separator + context.getPackageName() + File.separator +
                    "cacheCloudplay").listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    // Only direct entries are deleted, and File.delete returns false without
                    // throwing for a non-empty subdirectory.
                    files[i].delete();
                }
            }
        }
        return baseDir;

    }

    public static String getAndroidDir(Context context) {
        // Unlike the other getters, this folder sits directly under the base directory, not under
        // the package-name folder.
        String dir = getBaseDir(context) + File.separator + "Android";
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        try {
            // Runtime.exec starts chmod without waiting for it, and the exit status is never read;
            // only a failure to start the process reaches the catch.
            String command = "chmod 755 " + dir;
            Runtime runtime = Runtime.getRuntime();
            runtime.exec(command);
        } catch (Throwable t) {
            Logger.log("get download directory error", t);
        }
        return dir;
    }

    /**
     * 获取缓存文件夹的全路径
     */
    public static String getCacheDir(Context context) {
        // Example: if external storage is chosen and the package is com.elsavex, the path is the
        // external root, then com.elsavex, then cacheCloudplay. This is the same folder that
        // getBaseDir's low-space branch empties.
        String dir = getBaseDir(context) + File.separator + context.getPackageName() + File.separator +
                "cacheCloudplay";
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        try {
            String command = "chmod 755 " + dir;
            Runtime runtime = Runtime.getRuntime();
            runtime.exec(command);
        } catch (Throwable throwable) {
            Logger.log("get cache directory error", throwable);
        }
        return dir;
    }

    /**
     * 获取云玩设置文件夹
     */
    public static String getSettingDir(Context context) {
        // Same steps as getCacheDir but with the settingCloudPlay folder.
        String dir = getBaseDir(context) + File.separator + context.getPackageName() + File.separator +
                "settingCloudPlay";
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        try {
            String command = "chmod 755 " + dir;
            Runtime runtime = Runtime.getRuntime();
            runtime.exec(command);
        } catch (Throwable t) {
            Logger.log("get setting directory error", t);
        }
        return dir;
    }

    /**
     * 获取下载路径
     */
    public static String getDownloadDir(Context context) {
        // Same steps as getCacheDir but with the download folder; the folder is created on first
        // request.
        String dir = getBaseDir(context) + File.separator + context.getPackageName() + File.separator +
                "download";
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        try {
            String command = "chmod 755 " + dir;
            Runtime runtime = Runtime.getRuntime();
            runtime.exec(command);
        } catch (Throwable t) {
            Logger.log("get download directory error", t);
        }
        return dir;
    }

    /**
     * 获取日志文件夹的全路径
     */
    public static String getLogDir(Context context) {
        // Same steps as getCacheDir but with the logCloudPlay folder.
        String dir = getBaseDir(context) + File.separator + context.getPackageName() + File.separator + "logCloudPlay";
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        try {
            String command = "chmod 755 " + dir;
            Runtime runtime = Runtime.getRuntime();
            runtime.exec(command);
        } catch (Throwable t) {
            Logger.log("get log directory error", t);
        }
        return dir;
    }


    /**
     * 清空缓存目录
     */
    public static void clearCacheDir(Context context) {
        // getCacheDir creates the folder if it is missing, so the exists check normally passes;
        // only direct entries are deleted and subfolders are not walked.
        File filePath = new File(getCacheDir(context));
        if (filePath.exists()) {
            File[] files = filePath.listFiles();
            for (int i = 0; i < files.length; i++) {
                files[i].delete();
            }
        }
    }

    /**
     * 判断sd卡空间是否足够
     */
    public static boolean isSdCardSpaceAvailable(int sizeMb) {
        // Any state other than mounted, such as read-only or removed, counts as not enough space.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String path = Environment.getExternalStorageDirectory().getPath();
            StatFs stat = new StatFs(path);
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            // Converts bytes to whole megabytes by integer division. For example, 2560 blocks of
            // 4096 bytes is 10485760 bytes, or 10 MB, which fails a 10 MB request because the test
            // is strictly greater.
            long freeSpace = (availableBlocks * blockSize) / (1024 * 1024);
            Logger.log("sd card available space = " + freeSpace);
            return (freeSpace > sizeMb);
        }
        return false;
    }

    /**
     * 判断rom空间是否足够
     */
    public static boolean isRomSpaceAvailable(int sizeMb) {
        // Measures the partition behind Environment.getRootDirectory and logs the figure before
        // comparing it.
        File path = Environment.getRootDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        long freeSpace = (availableBlocks * blockSize) / (1024 * 1024);
        Logger.log("ROM available space = " + freeSpace);
        return (freeSpace > sizeMb);
    }
}
