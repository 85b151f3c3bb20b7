/*
 * Lists the items of one special with pull-to-refresh, load-more and inline video. loadData
 * records the request type and page before calling the presenter. The presenter answers through
 * onDataLoaded or onLoadError: these fill the adapter, set the load-more footer from the page
 * counts, or roll back a failed page-down. The shared media player follows the activity lifecycle,
 * and ScrollListener releases it when the playing row scrolls away.
 */
package com.elsavex.ui.activity.special;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.elsavex.R;
import com.elsavex.special.detail.SpecialListAdapter;
import com.elsavex.manager.StatisticsManager;
import com.elsavex.model.entity.HMItemInfoBean;
import com.elsavex.model.entity.HMItemListBean;
import com.elsavex.model.enums.DataGetType;
import com.elsavex.model.enums.PageCode;
import com.elsavex.presenter.detail.DetailPresenter;
import com.elsavex.presenter.itemlist.ItemListPresenter;
import com.elsavex.ui.activity.MainActivity;
import com.elsavex.ui.activity.base.BaseActivity;
import com.elsavex.ui.callback.items.DetailView;
import com.elsavex.view.LoadView;
import com.elsavex.view.pull2refresh.RefreshListener;
import com.elsavex.view.pull2refresh.XListView;
import com.elsavex.view.video.MediaPlayerHolder;
import com.elsavex.view.video.VideoPlayerController;

import java.util.ArrayList;
import java.util.List;

public class SpecialDetailListActivity extends BaseActivity implements DetailView, RefreshListener {

	LoadView loadView;
	XListView listView;
	SpecialListAdapter adapter;

	/**
	 * This is 0 when the intent carries no specialId extra, and it is passed unchanged to every
	 * load request.
	 */
	private Long specialId;

	private View bottomView;
	/**
	 * ScrollListener writes these fields and compares lastFirstVisibleItem to skip repeated
	 * onScroll calls for the same first row.
	 */
	public int lastFirstVisibleItem = 0;
	public int lastVisibleItemCount = 0;
	public int lastTotalItemCount = 0;

	/**
	 * A refresh resets this to 0 and a page-down adds 1 before the request. onDataLoaded then
	 * overwrites it with the page the loaded data reports.
	 */
	private int currentPage = 0;
	private int totalPage = 0;
	/**
	 * loadData sets this before each request, and both presenter callbacks branch on it.
	 */
	private DataGetType dataGetType;
	private boolean returnToMain;

	private DetailPresenter dataLoader;
	private List<HMItemInfoBean> itemInfos = new ArrayList<HMItemInfoBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_list);

		StatisticsManager.setSourcePageCode(PageCode.SPECIAL_DETAIL);
		dataLoader = new ItemListPresenter(this);
		specialId = getIntent().getLongExtra("specialId", 0);
		returnToMain = getIntent().getBooleanExtra("flag", false);

		initViews();
		initData();
		initScrollListener();
	}

	@Override
	protected void onPause() {
		// Pausing the shared player here and restarting it in onResume keeps video from playing
		// while the screen is hidden.
		MediaPlayerHolder.pause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		MediaPlayerHolder.start();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		MediaPlayerHolder.release();
		super.onDestroy();
	}

	/**
	 * 初始化view
	 */
	private void initViews() {
		loadView = (LoadView) findViewById(R.id.loadView);
		listView = (XListView) findViewById(R.id.listView);
		bottomView = findViewById(R.id.bottomView);
		listView.setPullRefreshEnable(true);
		listView.setLoadMoreEnabled(true, false);
		listView.setItemsCanFocus(false);
		listView.setClickable(false);
		listView.setFocusable(false);
		listView.setAutoLoadEnable(false);
		listView.setXListViewListener(this);
		listView.setRefreshTime();
		findViewById(R.id.backIV).setOnClickListener(new BackClickListener(this));
	}

	private void initData() {
		adapter = new SpecialListAdapter(this, itemInfos);
		listView.setAdapter(adapter);

		loadView.showLoading();
		loadData(DataGetType.UPDATE);
	}

	private void initScrollListener() {
		listView.setOnScrollListener(new ScrollListener(this));
	}

	/**
	 * 加载数据
	 */
	void loadData(DataGetType type) {
		// onDataLoaded reads this to decide between replacing and appending. Example: after pages
		// 0 and 1 have loaded, a load-more requests page 2.
		dataGetType = type;
		if (DataGetType.UPDATE.equals(type)) {
			currentPage = 0;
			totalPage = 0;
		} else {
			// next page
			currentPage++;
		}
		// On a refresh the presenter always receives page 0 and totalPage 0, because the reset
		// above runs first.
		dataLoader.loadItems(getApplicationContext(), specialId, currentPage, totalPage, type);
	}

	/**
	 * 关闭下拉刷新
	 */
	private void stopRefreshing() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime();
	}

	@Override
	public void onDataLoaded(HMItemListBean dataSet) {
		stopRefreshing();
		loadView.hide();

		// The page counts from the response replace the local values set in loadData, so the next
		// load-more continues from what the server reported.
		currentPage = dataSet.getCurrentPage();
		totalPage = dataSet.getTotalPage();

		if (dataSet != null && dataSet.getItemInfos() != null && dataSet.getItemInfos().size() > 0) {
			// UPDATE passes true and PAGE_DOWN passes false to setItems. A response with a missing
			// or empty item list leaves the adapter untouched.
			itemInfos = dataSet.getItemInfos();
			if (dataGetType.getType().equals(DataGetType.UPDATE.getType())) {
				adapter.setItems(itemInfos, true);
			} else if (dataGetType.getType().equals(DataGetType.PAGE_DOWN.getType())) {
				adapter.setItems(itemInfos, false);
			}
		}

		// No pages disables load-more. Reaching the last page disables it with the second flag
		// set. Otherwise load-more stays on. Example: currentPage 2 of totalPage 2 takes the
		// middle branch.
		if (totalPage==0) {
			listView.setLoadMoreEnabled(false, false);
		} else if (totalPage==currentPage) {
			listView.setLoadMoreEnabled(false, true);
		} else {
			listView.setLoadMoreEnabled(true, false);
		}

		// Only an empty first-page result shows the no-data view. An empty page-down keeps the
		// existing rows visible.
		if (dataSet != null && dataSet.getItemInfos() != null && dataSet.getItemInfos().isEmpty()
				&& dataGetType.getType().equals(DataGetType.UPDATE.getType())) { // 第一页请求，数据为空
			loadView.showNoData(getString(R.string.load_no_data));
		}

	}

	@Override
	public void onRefresh() {
		loadData(DataGetType.UPDATE);
	}

	@Override
	public void onLoadMore() {
		loadData(DataGetType.PAGE_DOWN);
	}
	
	@Override
	public void onLoadError(int errorCode, String message) {
		stopRefreshing();
		// Undoing the increment from loadData makes the next load-more ask for the same page
		// again. A failed refresh needs no undo, since it always starts at page 0.
		if (DataGetType.PAGE_DOWN.equals(dataGetType)) {
			currentPage--;
		}
		loadView.showError(message);
		loadView.setClickListener(new RetryClickListener(this));
	}

	@Override
	public void finish() {
		// When the "flag" extra was true, MainActivity is started before this screen closes. Back
		// taps also reach this method through BackClickListener.
		if (returnToMain) {
			startActivity(new Intent(this, MainActivity.class));
		}
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Playback resumes on the shared MediaPlayer with the returned video URL at the "position"
		// extra (0 when absent), with the player set to the shrunk page type.
		int playingPosition = data.getIntExtra("position", 0);
		adapter.getPlayer().play(MediaPlayerHolder.getMediaPlayer(), data.getStringExtra("videoUrl"), playingPosition, false, true);
		adapter.getPlayer().setPageType(VideoPlayerController.PageType.SHRINK);
	}

	@Override
	protected void initStatusBar() {
		// The translucent status and navigation flags are only applied from KitKat on, so older
		// versions keep the default bars.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
	}

}
