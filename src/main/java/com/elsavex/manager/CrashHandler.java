/*
 * Becomes the process-wide uncaught exception handler once init is called with a Context. On the
 * first crash it collects app version and Build fields into params and writes them with the stack
 * trace to a log file on external storage. It then calls DownloadNotificationManager.clearAll and
 * reports the error through MobclickAgent. After that uncaughtException waits three seconds and
 * kills the process. Later crashes skip the reporting, because crashPending has been cleared.
 */
package com.elsavex.manager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;

import com.elsavex.util.Logger;
import com.elsavex.util.StorageUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	
	private static CrashHandler instance = new CrashHandler();
	
	private Context context;
	
	private Thread.UncaughtExceptionHandler defaultHandler;
	
	// 存储设备参数信息
	private Map<String, String> params = new HashMap<String, String>();
	
	// 用于格式化日期,作为日志文件名的一部分
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
	
	/**
	 * Cleared on the first handled crash, so the reporting in handleCrash runs at most once per
	 * process.
	 */
	private boolean crashPending = true;
	
	private CrashHandler() {
		
	}
	

	public static CrashHandler getInstance() {
		return instance;
	}
	
	private boolean handleCrash(Throwable ex) {
		if (ex == null) {
			return false;
		}
		// A new thread running its own Looper starts before the report steps. The method returns
		// true even when the report was already made, so uncaughtException still kills the
		// process.
		if (crashPending) {
			crashPending = false;
			new CrashLooperThread(this).start();
			// 收集设备参数信息
			collectDeviceInfo(context);
			// 保存文件
			buildCrashLog(ex);
			// 清除下载通知栏
			DownloadNotificationManager.getInstance(this.context).clearAll(this.context);
			MobclickAgent.reportError(this.context, ex);
			Logger.error("App Crash:", ex);
		}
		return true;
	}
	
	private String buildCrashLog(Throwable ex) {
		StringBuffer sb = new StringBuffer();
		// params is a HashMap, so the key=value lines come out in no fixed order.
		for (Map.Entry<String, String> entry : params.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			sb.append(key).append("=").append(value).append("\n");
		}

		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		ex.printStackTrace(printWriter);
		// printStackTrace already prints the Caused by chain, so each cause appears again below
		// the trace of ex.
		Throwable cause = ex.getCause();
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		printWriter.close();
		String result = writer.toString();
		sb.append(result);
		String fileName = null;
		try {
			long timestamp = System.currentTimeMillis();
			String time = dateFormat.format(new Date());
			// Names follow crash-<yyyy-MM-dd-HH-mm-ss>-<millis>.log. The name is returned even
			// when storage is unmounted and nothing is written; it is null only when writing
			// throws.
			fileName = "crash-" + time + "-" + timestamp + ".log";
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				String path = StorageUtils.getLogDir(context) + File.separator + "crash" + File.separator;
				
				File dir = new File(path);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				FileOutputStream fos = new FileOutputStream(path + fileName);
				try {
					fos.write(sb.toString().getBytes());
				} finally {
					fos.close();
				}
			}
		} catch (Exception e) {
			Logger.error("an error occured while writing file...", e);
			fileName = null;
		}
		return fileName;
	}
	
	public void init(Context context) {
		this.context = context;
		// The previous handler is kept so uncaughtException can pass a null Throwable on to it.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	public void collectDeviceInfo(Context ctx) {
		try {
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				String versionName = pi.versionName == null ? "null" : pi.versionName;
				String versionCode = pi.versionCode + "";
				params.put("versionName", versionName);
				params.put("versionCode", versionCode);
			}
		} catch (PackageManager.NameNotFoundException e) {
			Logger.error("an error occured when collect package info", e);
		}
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				// Build fields are read as statics. A field whose value is null throws on
				// toString; that error is logged, the field is skipped and collection goes on.
				params.put(field.getName(), field.get(null).toString());
				Logger.log(field.getName() + " : " + field.get(null));
			} catch (Exception e) {
				Logger.error("an error occured when collect crash info", e);
			}
		}
	}
	
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Only a null ex with a saved handler goes to that handler. Every other case sleeps for
		// 3000 ms, tells MobclickAgent the process is ending, then kills the process.
		if (!handleCrash(ex) && defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		} else {
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				Logger.error("error : ", e);
			}
			MobclickAgent.onKillProcess(context);
			Process.killProcess(Process.myPid());
			System.exit(1);
		}
	}
}
