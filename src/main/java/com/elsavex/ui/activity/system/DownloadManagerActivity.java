/*
 * Runs the download manager screen with three ViewPager pages: downloading, downloaded and
 * upgradable. Each page is a list with its own load panel, under tab buttons and one edit action
 * shared by all. switchTab highlights a tab, sets the edit label and asks the presenter for fresh
 * data. The presenter answers through the IgnoreUpdateView callbacks, which create each list's
 * adapter on first data and refill it afterwards. The presenter is detached in onDestroy.
 */
package com.elsavex.ui.activity.system;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elsavex.R;
import com.elsavex.adapter.manage.DownloadListAdapter;
import com.elsavex.model.entity.HMAppInfoBean;
import com.elsavex.presenter.download.DownloadPresenter;
import com.elsavex.presenter.setting.StartupPresenter;
import com.elsavex.ui.activity.base.BaseActivity;
import com.elsavex.ui.callback.system.IgnoreUpdateView;
import com.elsavex.view.CustomToast;
import com.elsavex.view.LoadView;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载管理
 */
public class DownloadManagerActivity extends BaseActivity implements IgnoreUpdateView {
	private Button downloadingButton; // 正在下载按钮
	private Button downloadedButton; // 已下载按钮
	private Button updateButton; // 可升级按钮
	private ViewPager viewPager;
	private LoadView updateLoadView;
	private LoadView downloadingLoadView;
	private LoadView downloadedLoadView;
	private RelativeLayout downloadingPanel;
	private RelativeLayout downloadedPanel;
	private RelativeLayout updatePanel;
	private ListView downloadingList;
	private ListView downloadedList;
	private ListView updateList;
	private DownloadListAdapter downloadingAdapter;
	private DownloadListAdapter downloadedAdapter;
	private DownloadListAdapter updateAdapter;

	/**
	 * These are the page views in pager order: downloading, downloaded, update. Indexes 0 to 2 in
	 * switchTab and toggleEdit refer to the same pages.
	 */
	List<View> pages;
	private TextView editView;
	
	/**
	 * Both helpers are built with this activity during field initialization, before onCreate runs.
	 * They are attached to the pager only in initViews.
	 */
	private PagerAdapter pagerAdapter = new DownloadPagerAdapter(this);

	private ViewPager.OnPageChangeListener pageChangeListener = new DownloadPageChangeListener(this);

	/**
	 * The field is declared as StartupPresenter but built as DownloadPresenter in onCreate.
	 */
	StartupPresenter presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStatusBarColor("#d82d2d");
		setContentView(R.layout.activity_download_manager);
		presenter = new DownloadPresenter(this);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		presenter.detach();
	}

	/**
	 * Only the text color shows selection: white_ff marks the active tab and white_50 the others.
	 * A null button is skipped.
	 */
	private void setButtonSelected(boolean selected, Button btn) {
		if (btn != null) {
			if (selected == true) {
				btn.setTextColor(getResources().getColor(R.color.white_ff));
			} else {
				btn.setTextColor(getResources().getColor(R.color.white_50));
			}
		}
	}
	
	/**
	 * index follows the pager order. Example: switchTab(2) highlights updateButton, labels the
	 * edit action with the ignore text and calls loadUpdates. Values outside 0 to 2 do nothing.
	 */
	void switchTab(int index) {
		switch (index) {
		case 0: // 正在下载
			setButtonSelected(true, downloadingButton);
			setButtonSelected(false, downloadedButton);
			setButtonSelected(false, updateButton);
			editView.setText(getString(R.string.edit));
			presenter.refreshIgnoredApps();
			break;
		case 1: // 已下载
			setButtonSelected(false, downloadingButton);
			setButtonSelected(true, downloadedButton);
			setButtonSelected(false, updateButton);
			editView.setText(getString(R.string.edit));
			presenter.refreshUpdateApps();
			break;
		case 2: // 可升级
			setButtonSelected(false, downloadingButton);
			setButtonSelected(false, downloadedButton);
			setButtonSelected(true, updateButton);
			editView.setText(getString(R.string.download_ignore));
			presenter.loadUpdates(this);
			break;
		default:
			break;
		}
	}

	private void initViews() {
		((TextView) findViewById(R.id.titleView)).setText(R.string.downmanage);
		findViewById(R.id.backView).setOnClickListener(this);
		editView = (TextView) findViewById(R.id.rightView);
		editView.setVisibility(View.VISIBLE);
		editView.setOnClickListener(this);
		editView.setText(getString(R.string.edit));

		downloadingButton = (Button) findViewById(R.id.download_button_downloading);
		downloadingButton.setOnClickListener(this);
		downloadedButton = (Button) findViewById(R.id.download_button_downloaded);
		downloadedButton.setOnClickListener(this);
		updateButton = (Button) findViewById(R.id.download_button_update);
		updateButton.setOnClickListener(this);


		viewPager = (ViewPager) findViewById(R.id.download_viewpager);

	    // 下载
		View downloading = LayoutInflater.from(this).inflate(R.layout.view_download_list,	null);
		// All three pages inflate the same layout. Each list, panel and load view is looked up
		// inside its own page view so that the ids resolve to that page's copy.
		downloadingList = (ListView) downloading.findViewById(R.id.download_listview);

		downloadingPanel = (RelativeLayout) downloading.findViewById(R.id.download_load_panel);
		downloadingLoadView = (LoadView) downloading.findViewById(R.id.loadView);

       // 已下载
		View downloaded = LayoutInflater.from(this).inflate(R.layout.view_download_list, null);
		downloadedList = (ListView) downloaded.findViewById(R.id.download_listview);

		downloadedPanel = (RelativeLayout) downloaded.findViewById(R.id.download_load_panel);
		downloadedLoadView = (LoadView) downloaded.findViewById(R.id.loadView);

		// 升级
		View updateView = LayoutInflater.from(this).inflate(R.layout.view_download_list,	null);
		updateList = (ListView) updateView.findViewById(R.id.download_listview);

		updatePanel = (RelativeLayout) updateView.findViewById(R.id.download_load_panel);
		updateLoadView = (LoadView) updateView.findViewById(R.id.loadView);


		pages = new ArrayList<View>();
		pages.add(downloading);
		pages.add(downloaded);
		pages.add(updateView);

		viewPager.setAdapter(pagerAdapter);// 设置适配器

		viewPager.addOnPageChangeListener(pageChangeListener);

		// The pager is already on page 0, so no page change is reported, and switchTab(0) is
		// called directly to load the first tab.
		viewPager.setCurrentItem(0);
		switchTab(0);
	}

	/**
	 * 切换编辑删除状态
	 */
	private void toggleEdit() {
		// Tabs 0 and 1 flip their own adapter's edit mode and label, and do nothing until data has
		// created that adapter. Tab 2 opens IgnoreUpdateActivity instead.
		switch (viewPager.getCurrentItem()) {
		case 0: // 正在下载tab
			if (downloadingAdapter == null) {
				break;
			}
			boolean editMode_downloading = downloadingAdapter.getEditMode();
			// The label shows what the next tap does: cancel while editing, edit otherwise.
			if (editMode_downloading) {
				editView.setText(getString(R.string.edit));
			} else {
				editView.setText(getString(R.string.cancel));
			}
			downloadingAdapter.setEditMode(!editMode_downloading);
			downloadingAdapter.notifyDataSetChanged();
			break;
		case 1: // 已下载tab
			if (downloadedAdapter == null) {
				break;
			}
			boolean editMode_downloaded = downloadedAdapter.getEditMode();
			if (editMode_downloaded) {
				editView.setText(getString(R.string.edit));
			} else {
				editView.setText(getString(R.string.cancel));
			}
			downloadedAdapter.setEditMode(!editMode_downloaded);
			downloadedAdapter.notifyDataSetChanged();
			break;
		case 2: // 可升级tab
			startActivity(new Intent(this, IgnoreUpdateActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View view) {
		// Tab buttons only move the pager, and switchTab is not called here.
		switch (view.getId()) {
		case R.id.download_button_downloading: // 上方tab点击事件
			viewPager.setCurrentItem(0);
			break;
		case R.id.download_button_downloaded: // 上方tab点击事件
			viewPager.setCurrentItem(1);
			break;
		case R.id.download_button_update: // 上方tab点击事件
			viewPager.setCurrentItem(2);
			break;
		case R.id.backView:
			finish();
			break;
		case R.id.rightView:
			toggleEdit();
			break;
		}
	}

	/**
	 * Ignored updates are not shown on this screen, so this callback and showIgnoredError do
	 * nothing.
	 */
	@Override
	public void showIgnoredUpdates(List<HMAppInfoBean> appInfos) {
	}

	@Override
	public void showPendingUpdates(List<HMAppInfoBean> appInfos) {
		// First data creates the adapter over the given list. Later calls clear and refill the
		// adapter's item list and notify, so each ListView keeps one adapter. The update list is
		// built with true, and the other two lists with false.
		if(updateAdapter == null) {
			updateAdapter = new DownloadListAdapter(this, appInfos, true);
			updateList.setAdapter(updateAdapter);
		} else {
			updateAdapter.getItems().clear();
			updateAdapter.getItems().addAll(appInfos);
			updateAdapter.notifyDataSetChanged();
		}
		// An empty list swaps the list for the panel, showing the satisfied image and the
		// no-update text. Otherwise the panel is hidden and the list shown.
		if (appInfos.size() == 0 ) {
			updatePanel.setVisibility(View.VISIBLE);
			updateLoadView.setNoDataId(R.mipmap.load_satisfy);
			updateLoadView.showNoData(getString(R.string.no_update_content));
			updateList.setVisibility(View.GONE);
		} else {
			updatePanel.setVisibility(View.GONE);
			updateList.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void showIgnoredError(int errorCode, String message) {

	}

	@Override
	public void showVisibleApps(List<HMAppInfoBean> appInfos) {
		if(downloadingAdapter == null) {
			downloadingAdapter = new DownloadListAdapter(this, appInfos, false);
			downloadingList.setAdapter(downloadingAdapter);
		} else {
			downloadingAdapter.getItems().clear();
			downloadingAdapter.getItems().addAll(appInfos);
			downloadingAdapter.notifyDataSetChanged();
		}
		if (appInfos.size() == 0) {
			downloadingPanel.setVisibility(View.VISIBLE);
			downloadingLoadView.setNoDataId(R.mipmap.load_satisfy);
			downloadingLoadView.showNoData(getString(R.string.no_downloding_task));
			downloadingList.setVisibility(View.GONE);
		} else {
			downloadingPanel.setVisibility(View.GONE);
			downloadingList.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void showAllApps(List<HMAppInfoBean> appInfos) {
		if(downloadedAdapter == null) {
			downloadedAdapter = new DownloadListAdapter(this, appInfos, false);
			downloadedList.setAdapter(downloadedAdapter);
		} else {
			downloadedAdapter.getItems().clear();
			downloadedAdapter.getItems().addAll(appInfos);
			downloadedAdapter.notifyDataSetChanged();
		}
		if (appInfos.size() == 0) {
			downloadedPanel.setVisibility(View.VISIBLE);
			// The empty downloaded tab uses the embarrassed image, while the other two empty
			// states use the satisfied one.
			downloadedLoadView.setNoDataId(R.mipmap.load_embarrassed);
			downloadedLoadView.showNoData(getString(R.string.no_downloded_task));
			downloadedList.setVisibility(View.GONE);
		} else {
			downloadedPanel.setVisibility(View.GONE);
			downloadedList.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void setLoading(boolean loading) {
		// Only the update page has a loading state. This method never touches the other two
		// panels.
		if (loading) {
			updatePanel.setVisibility(View.VISIBLE);
			updateLoadView.showLoading();
		} else {
			updatePanel.setVisibility(View.GONE);
			updateLoadView.hide();
		}
	}

	@Override
	public void showPendingError(int errorCode, String message) {
		// The error stays on the update panel with a click listener built with this activity, and
		// it is also shown as a short toast.
		updatePanel.setVisibility(View.VISIBLE);
		updateLoadView.showError(message);
		updateLoadView.setClickListener(new DownloadManagerClickListener(this));
		CustomToast.fromText(this, message, Toast.LENGTH_SHORT).show();
	}

}
