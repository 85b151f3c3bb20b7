/*
 * Takes install requests and root-check results from the EventBus and installs downloaded APK
 * files. When quick install is on in preferences it installs silently through a root shell, and
 * otherwise it opens the system installer screen. An INSTALL_APP message is queued by app id. If
 * tryPrompt shows the quick-install dialog, the install waits until the dialog is answered or a
 * ROOT_RESULT arrives, and either path empties the queue through installPending. register must run
 * before any message is handled, because it supplies the Context used for toasts, intents and the
 * root check.
 */
package com.elsavex.manager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.elsavex.R;
import com.elsavex.model.enums.ActionType;
import com.elsavex.model.enums.MessageTypeToInstallManager;
import com.elsavex.model.message.MessageToInstallManager;
import com.elsavex.ui.activity.base.swipe.ActivityStack;
import com.elsavex.util.DeviceUtils;
import com.elsavex.util.Logger;
import com.elsavex.util.PrefsManager;
import com.elsavex.util.StringUtils;
import com.elsavex.view.CustomToast;
import com.elsavex.view.dialog.NetworkTipsDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 快速安装管理器
 */
public class QuickInstallManager {

	private static final QuickInstallManager INSTANCE = new QuickInstallManager();
	static final String TAG = QuickInstallManager.class.getSimpleName();

	private Context context;
	private boolean registered;
	/**
	 * Maps each app id to the install message waiting for it; installApk removes an entry as it
	 * runs it.
	 */
	private Map<Long, MessageToInstallManager> pendingInstalls = new HashMap<Long, MessageToInstallManager>();

	private QuickInstallManager() {
	}

	public static QuickInstallManager getInstance() {
		return INSTANCE;
	}
	

	private void addPendingInstall(MessageToInstallManager message) {
		// A message with app id 0 or no save path is dropped with no toast and no install.
		if (message == null || message.getAppId() == 0 || StringUtils.isBlank(message.getSavePath())) {
			return;
		}

		// Queued first so a later dialog answer can still install it; a newer message for the same
		// id replaces the older one.
		pendingInstalls.put(message.getAppId(), message);

		// tryPrompt returns false only when it has just shown the dialog, and the message then
		// stays queued.
		if (tryPrompt()) {
			installApk(message);
		}
	}

	/**
	 * 询问用户是否开启快速安装（如可尝试）
	 */
	private void showQuickInstallDialog(Context context) {
		final NetworkTipsDialog dialog = new NetworkTipsDialog(context,
				R.style.CustomDialog,
				context.getResources().getString(R.string.dialog_quick_install_message),
				context.getResources().getString(R.string.dialog_quick_install_open),
				context.getResources().getString(R.string.dialog_quick_install_later_ask));
		dialog.onWindowFocusChanged(true);
		// Touching outside cannot close the dialog, so it closes only through a button or a cancel
		// such as the back key.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnCancelListener(new QuickInstallCancelListener(this, dialog));
		dialog.show();
		dialog.getSureButton().setOnClickListener(new OpenSettingsClickListener(this, context, dialog));
		dialog.getCancelButton().setOnClickListener(new LaterClickListener(this, dialog));
	}

	private void installApk(MessageToInstallManager message) {
		if (message != null) {
			// Removed before the install starts, so installPending cannot run the same message
			// twice.
			if (pendingInstalls.containsKey(message.getAppId())) {
				pendingInstalls.remove(message.getAppId());
			}
			Long appId = message.getAppId();
			String savePath = message.getSavePath();
			// The preference is read at install time, so a ROOT_RESULT that just changed it
			// decides how queued messages are installed.
			if (PrefsManager.getInstance().getQuickInstall()) {
				CustomToast.fromResId(context, R.string.quick_install,
						Toast.LENGTH_SHORT).show();
				// pm install runs off the main thread, and its result comes back as a message
				// posted by SilentInstallTask.
				new Thread(new SilentInstallTask(this, savePath, appId)).start();
			} else {
				File file = new File(savePath);
				Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setAction(Intent.ACTION_VIEW);
				intent.putExtra("packageName", context.getPackageName());
				intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
				context.startActivity(intent);
			}
		    // Recorded as a real-time APK_INSTALL event on either install path; real-time events
		    // are uploaded right after they are saved.
		    StatisticsManager.getInstance(context).saveStatistics(ActionType.APK_INSTALL, true, null);
		    
		}
	}

	final void installPending() {
		if (pendingInstalls.size() > 0) {
			// The values are copied first because installApk removes entries from pendingInstalls,
			// which would break an iterator still walking the map.
			List<MessageToInstallManager> pendingInstallList = new ArrayList<MessageToInstallManager>();
			Iterator<Map.Entry<Long, MessageToInstallManager>> iterator = pendingInstalls.entrySet().iterator();
			while (iterator.hasNext()) {
				pendingInstallList.add(iterator.next().getValue());
			}
	
			// Walks the copy from its end; HashMap keeps no defined order, so the order between
			// pending apps is not fixed.
			for (int i = pendingInstallList.size() - 1; i >= 0; i--) {
				MessageToInstallManager message = pendingInstallList.get(i);
				installApk(message);
			}
		}
	}

	/**
	 * Synchronized so two callers cannot both register with EventBus; every call still replaces
	 * the stored Context.
	 */
	public synchronized void register(Context context) {
		this.context = context;
		if (!registered) {
			registered = true;
			EventBus.getDefault().register(this);
		}
	}

	public void launchApp(String packageName) {
		Logger.d(TAG, "start--" + packageName);
		PackageManager pm = context.getPackageManager();
		// A package with no launch intent is skipped silently; a failed start shows a toast
		// instead of throwing.
		Intent intent = pm.getLaunchIntentForPackage(packageName);
		if (intent != null) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				context.startActivity(intent);
			} catch (Exception e) {
				CustomToast.fromText(context, "没有安装", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 接收到通知安装app消息
	 * 
	 * @param message
	 *            接收到的消息
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageToInstallManager(MessageToInstallManager message) {
		if (message != null) {
			MessageTypeToInstallManager type = message.getMessageType();
			switch (type) {
			case ROOT_RESULT:
				// Saves the result of the root check as the quick-install preference, then
				// installs everything queued using that choice.
				if (message.isResult()) {
					PrefsManager.getInstance().setQuickInstall(true);
					CustomToast.fromResId(context, R.string.toast_root_success, Toast.LENGTH_SHORT).show();
				} else {
					PrefsManager.getInstance().setQuickInstall(false);
					CustomToast.fromResId(context, R.string.toast_root_failed, Toast.LENGTH_SHORT).show();
				}
				installPending();
				break;
			case INSTALL_APP:
				addPendingInstall(message);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 是否可询问用户
	 * 
	 * @return true: 立刻安装 false: 由快速安装主动安装
	 */
	public boolean tryPrompt() {
		boolean isInstall = true;
		// Prompts only when an activity is on top, quick install is off, the device is rooted, and
		// more than 72 hours (259,200,000 ms) have passed since the dialog was last answered. In
		// every other case it returns true, so the caller installs at once.
		if (ActivityStack.getInstance().getTopActivity() != null) {
			if (!PrefsManager.getInstance().getQuickInstall()) {
				if (DeviceUtils.isRooted(context)) {
					if (System.currentTimeMillis()
							- PrefsManager.getInstance().getQuickDialogTime() > 1000 * 60 * 60 * 72) {
						showQuickInstallDialog(ActivityStack.getInstance().getTopActivity());
						isInstall = false;
					}
				}
			}
		}
		return isInstall;
	}

}
