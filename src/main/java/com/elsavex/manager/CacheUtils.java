/*
 * Measures and empties the app's local storage folders: the internal and external caches,
 * databases and shared_prefs under /data/data/<package>, the files folder, and any paths the
 * caller gives. Each clear method finds a folder and passes it to deleteFiles, which removes only
 * that folder's direct entries. getTotalCacheSize adds up folder sizes with getFolderSize and
 * turns the byte count into text with formatSize. No state is kept between calls.
 */
package com.elsavex.manager;

import android.content.Context;
import android.os.Environment;

import com.elsavex.util.StorageUtils;

import java.io.File;
import java.math.BigDecimal;

public class CacheUtils {

    /**
     * 计算文件夹大小
     */
    public static long getFolderSize(File file) {
        // Recurses into each subfolder and adds the length of each plain file. If the argument is
        // null, missing or not a folder, listFiles gives null and the loop throws. That exception
        // is caught, so the total so far (0) is returned.
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                // 如果文件夹中存在文件夹
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 格式化字节数:B KB MB GB TB
     */
    public static String formatSize(double size) {
        // Divides by 1024 one unit at a time and stops at the first unit where the value is below
        // 1024, rounding half up to two places. For 1536 bytes, kiloByte is 1.5 and megaByte is
        // under 1, so the result is "1.50KB". Below 1024 the raw double is printed, so 512 gives
        // "512.0Byte".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + "Byte";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // 保留2位小数
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }

    /**
     * 清除内部缓存
     */
    public static void clearCache(Context context) {
        File file = context.getCacheDir();
        deleteFiles(file);
    }

    /**
     * 清除所有本地内容，可以用来清除用户信息
     */
    public static void clearAll(Context context, String... strings) {
        // Runs every clear step in turn. An explicit null argument makes the varargs array null,
        // which skips the custom paths; calling with no paths gives an empty array instead.
        clearCache(context);
        clearExternalCache(context);
        clearDatabases(context);
        clearSharedPrefs(context);
        clearFiles(context);
        if (strings != null) {
            for (String path : strings) {
                clearDirectory(path);
            }
        }
    }

    /**
     * 清除自定义路径下的文件，使用需小心，请不要误删，而且只支持目录下的文件删除
     */
    public static void clearDirectory(String path) {
        File file = new File(path);
        deleteFiles(file);
    }

    /**
     * 清除数据库
     */
    public static void clearDatabases(Context context) {
        File file = new File("/data/data/" + context.getPackageName() + "/databases");
        deleteFiles(file);
    }

    /**
     * 清除文件
     */
    private static void deleteFiles(File file) {
    	// Only direct children are deleted. File.delete does not recurse, so a subfolder that
    	// still holds files stays in place. A null, missing or non-folder argument is ignored.
    	if (file != null && file.exists() && file.isDirectory()) {
    		File[] fs = file.listFiles();
    		
    		for (File f: fs) {
    			f.delete();
    		}
    	}
    }
    /**
     * 清除本应用SharedPreference
     */
    public static void clearSharedPrefs(Context context) {
    	File file = new File("/data/data/" + context.getPackageName() + "/shared_prefs");
    	deleteFiles(file);
	}

    /**
     * 清除/data/data/com.xxx.xxx/files下的内容
     */
    public static void clearFiles(Context context) {
        File file = context.getFilesDir();
        deleteFiles(file);
    }

    /**
     * 清除外部cache下的内容
     */
    public static void clearExternalCache(Context context) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = context.getExternalCacheDir();
            deleteFiles(file);
        }
    }

	/**
	 * 获取总缓存大小，包括内部存储的大小和外部存储的大小
	 */
	public static String getTotalCacheSize(Context context) {
		// The internal cache is always counted. The databases, shared_prefs, external cache and
		// StorageUtils cache folders are added only while external storage is mounted. When
		// nothing is counted, formatSize(0) gives "0.0Byte"; "0KB" comes back only when an
		// exception reaches this catch.
		String cacheSize = "";
		try {
			long f1 = 0;
			File file = context.getCacheDir();
			f1 += getFolderSize(file);
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				f1 += getFolderSize(new File("/data/data/" + context.getPackageName() + "/databases"));
				f1 += getFolderSize(new File("/data/data/" + context.getPackageName() + "/shared_prefs"));
				f1 += getFolderSize(context.getExternalCacheDir());
				f1 += getFolderSize(new File(StorageUtils.getCacheDir(context) + File.separator));
			}
			cacheSize = formatSize(f1);
		} catch (Exception e) {
			e.printStackTrace();
			cacheSize = "0KB";
		}
		return cacheSize;
	}
}
