/*
 * Hosts the main screen: a four-tab pager whose pages and tab views come from MainPagerAdapter,
 * with TabPageChangeListener and TabSelectListener handling page changes and tab taps. Those
 * helper classes read and write this activity's package-private fields directly, such as
 * currentTab, the fragment references, messageReadIcon and topView, so those fields are shared
 * state. On resume, when this activity is on top, it asks the message presenter for system
 * messages, which come back through showSystemMessages, and it uploads local statistics on a
 * background thread. It also starts the push, user-center and HmcpManager SDKs in onCreate.
 */
package com.elsavex.ui.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.privilin.hmcp.HmcpManager;
import com.elsavex.R;
import com.elsavex.config.AppConfig;
import com.elsavex.model.entity.system.HMSystemMessage;
import com.elsavex.model.enums.MessageReadType;
import com.elsavex.presenter.download.MessageCenterPresenter;
import com.elsavex.presenter.setting.ReportPresenter;
import com.elsavex.ui.activity.base.BaseActivity;
import com.elsavex.ui.callback.system.MessageCenterView;
import com.elsavex.ui.fragment.RankParentFragment;
import com.elsavex.ui.fragment.RecommendFragment;
import com.elsavex.ui.fragment.WatchFragment;
import com.elsavex.util.ImageLoaderUtils;
import com.elsavex.util.PrefsManager;
import com.elsavex.util.UserPreferences;
import com.elsavex.h.usercenter.UserCenterManager;
import com.elsavex.view.MainTopView;
import com.elsavex.view.dialog.NoticeDialog;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.viewpager.SViewPager;

import java.util.List;

public class MainActivity extends BaseActivity implements MessageCenterView {

	/**
	 * Log tag, also used by HmcpInitListener when it logs the SDK init result.
	 */
	static final String TAG = MainActivity.class.getSimpleName();

	/**
	 * 主页面
	 */
	IndicatorViewPager tabIndicator;
	/**
	 * 标题
	 */
	String[] tabTitles;
	/**
	 * 标题icon
	 */
	int[] tabIcons = { R.drawable.maintab_1_selector,
			R.drawable.maintab_2_selector, R.drawable.maintab_3_selector,
			R.drawable.maintab_4_selector, };
	/**
	 * top
	 */
	MainTopView topView;
	/**
	 * 当前位置
	 */
	int currentTab = 0;

	/**
	 * Built from the application context in initViews; MainPagerAdapter inflates every tab view
	 * with it.
	 */
	LayoutInflater inflater;

	/**
	 * Shared with TabSelectListener, which moves it to the tapped position.
	 */
	SViewPager viewPager;
	private Indicator indicatorView;
	/**
	 * 推荐模块
	 */
	RecommendFragment recommendFragment;
	/**
	 * 排行模块fragment
	 */
	RankParentFragment rankFragment;

	/**
	 * Set by MainPagerAdapter when page 2 is built and null before then; TabPageChangeListener
	 * tells it whether its tab is selected.
	 */
	WatchFragment watchFragment;

	/**
	 * Created in onCreate as a MessageCenterPresenter; onResume asks it for messages,
	 * showSystemMessages reports a read message through it, and onDestroy detaches and nulls it.
	 */
	private ReportPresenter presenter;

	// 消息图标
	ImageView messageReadIcon;
	/**
	 * Built with this activity; registered for the read_message and new_message actions and
	 * unregistered in onDestroy.
	 */
	private BroadcastReceiver messageReceiver = new MessageBroadcastReceiver(this);
	
	/**
	 * User id seen at the last check; 0 until initViews reads the stored id, then compared by
	 * checkUserChanged.
	 */
	private long lastUserId = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		presenter = new MessageCenterPresenter(this, false);
		// initViews needs the layout set above, and it installs the adapter and listeners that
		// later fill the fragment fields.
		initViews();
		registerMessageReceiver();
		initSdks();
	}

	private void initViews() {
		lastUserId = UserPreferences.getInstance().getUserId();
		ImageLoaderUtils.initImageLoader(this);

		// The length of this array sets the page count reported by MainPagerAdapter.
		tabTitles = getResources().getStringArray(R.array.parent_frag_list);
		topView = (MainTopView) findViewById(R.id.top_view);
		inflater = LayoutInflater.from(getApplicationContext());

		viewPager = (SViewPager) findViewById(R.id.viewPager);
		indicatorView = (Indicator) findViewById(R.id.indicator);

		// A limit of 5 is more than the other three pages, so once built no page is destroyed when
		// switching tabs.
		viewPager.setOffscreenPageLimit(5);
		tabIndicator = new IndicatorViewPager(indicatorView,
				viewPager);
		tabIndicator
				.setAdapter(new MainPagerAdapter(this, getSupportFragmentManager()));
		tabIndicator.setOnIndicatorPageChangeListener(new TabPageChangeListener(this));
		indicatorView.setOnItemSelectListener(new TabSelectListener(this));

		// TabSelectListener passes isCanScroll() as the smooth-scroll flag, so turning scrolling
		// off here also makes tab taps jump without animation.
		viewPager.setCanScroll(false);

	}

	/**
	 * 检查用户是否发生改变
	 */
	final void checkUserChanged() {
		long currentUserId = UserPreferences.getInstance().getUserId();
		// Example: the stored id goes from 0 to 42 after a login; the next time tab 0 is shown,
		// lastUserId becomes 42 and the recommend page refreshes once. If that fragment is not
		// built yet, only the id is updated.
		if (lastUserId != currentUserId) {
			lastUserId = currentUserId;
			if (recommendFragment != null) {
				recommendFragment.onRefresh();
			}
		}
	}

	private void registerMessageReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.read_message");
		// showSystemMessages broadcasts this action itself, so this receiver hears it.
		filter.addAction("android.intent.action.new_message");
		registerReceiver(messageReceiver, filter);
	}

	/** 初始化3个平台 **/
	private void initSdks() {
		// The stored isReceivePush flag picks the call: true leads to unregisterPush, false to
		// registerPush.
		if (PrefsManager.getInstance().isReceivePush()) {
			PrefsManager.getInstance().unregisterPush(getApplicationContext());
		} else {
			PrefsManager.getInstance().registerPush(getApplicationContext());
		}
		// Paired with resume in onResume, pause in onPause and detach in onDestroy.
		UserCenterManager.init(MainActivity.this, false, false);
		// 云游戏SDK初始化
		HmcpManager.getInstance().init(this, new HmcpInitListener(this));
	}

	/**
	 * Asks ActivityManager for the one most recent task and returns its top activity's short class
	 * name, or an empty string when the task list is null.
	 */
	String getTopActivityName(Activity context) {
		String runningActivity = "";
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(1);
		if (taskInfo != null) {
			runningActivity = taskInfo.get(0).topActivity.getShortClassName();
		}
		return runningActivity;
	}

	@Override
	public void showSystemMessages(List<HMSystemMessage> datas) {
		// A null or empty list changes nothing, leaving AppConfig.enabled as it was.
		if (datas != null && datas.size() > 0) {
			// After this loop AppConfig.enabled is true if any message is unread and false if all
			// are read; new_message is broadcast at most once. Example: read, unread, read sets
			// false, then true, then stops.
			for (HMSystemMessage hmSystemMessage : datas) {
				if (MessageReadType.READ_NO.getType() == hmSystemMessage
						.getIsRead()) { // 新消息的图标
					sendBroadcast(new Intent("android.intent.action.new_message"));
					AppConfig.enabled = true;
					break;
				} else {
					AppConfig.enabled = false;
				}
			}

			// Only the first message with popFlag 1 that is also unread is handled per call: it is
			// reported as read and shown in a NoticeDialog.
			for (HMSystemMessage hmSystemMessage : datas) {
				if (1 == hmSystemMessage.getPopFlag()
						&& MessageReadType.READ_NO.getType() == hmSystemMessage
								.getIsRead()) {
					// 上报已读
					presenter.loadComments(MainActivity.this,
							hmSystemMessage.getMessageId(), hmSystemMessage.getPolicyId());
					// Any dialog still held in AppConfig.listener is dismissed before the new one
					// replaces it.
					if (AppConfig.listener != null) {
						AppConfig.listener.dismiss();
						AppConfig.listener = null;
					}
					AppConfig.listener = new NoticeDialog(MainActivity.this,
							R.style.CustomDialog, hmSystemMessage);
					AppConfig.listener.onWindowFocusChanged(false);
					AppConfig.listener.show();
					break;
				}
			}

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		presenter.detach();
		presenter = null;
		unregisterMessageReceiver();
		topView.stopTimer();
		UserCenterManager.detach();
	}

	/**
	 * The field is set at construction and not cleared in this class.
	 */
	protected void unregisterMessageReceiver() {
		if (messageReceiver != null) {
			unregisterReceiver(messageReceiver);
		}
	}

	/*
	 * 屏蔽返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event, repeat count 0, is taken: it opens the home screen in a new
		// task and returns false without finishing this activity; held-down repeats and other keys
		// use default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// 直接返回到home
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addCategory(Intent.CATEGORY_HOME);
			this.startActivity(intent);
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Message load errors are ignored; nothing on screen changes.
	 */
	@Override
	public void onLoadError(int erroeCode, String msg) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		registerMessageReceiver();
		// Messages are fetched and statistics uploaded only when the top task's activity short
		// name contains this class's simple name.
		if (getTopActivityName(MainActivity.this).contains(
				MainActivity.this.getClass().getSimpleName())) {
			// 获取消息列表
			presenter.loadDetail(MainActivity.this, UserPreferences
					.getInstance().getUserPrivilin(), UserPreferences
					.getInstance().getLoginToken());
			new Thread(new UploadLocalDataRunnable(this)).start();
		}
		// 用户中心resume
		UserCenterManager.resume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 用户中心pause
		UserCenterManager.pause();
	}

	@Override
	public void hideLoading() {
	}
}
