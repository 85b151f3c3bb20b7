/*
 * Shows one paged ranking list chosen by the "typeId" argument. onCreateViewLazy calls initViews,
 * which builds the presenter and sets up the list. It then calls initData, which attaches the
 * adapter and starts the first UPDATE load. loadData resets paging for a refresh, and
 * requestRankList hands listBean's paging state to the presenter. onDataLoaded sets the load-more
 * state and replaces or appends items in the list behind the adapter. Pull callbacks set
 * canRefresh, which onRefreshCheck uses to choose between reloading and scrolling to the top.
 */
package com.elsavex.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.elsavex.R;
import com.elsavex.adapter.rank.RankListAdapter;
import com.elsavex.model.entity.HMItemInfoBean;
import com.elsavex.model.entity.HMItemListBean;
import com.elsavex.model.enums.DataGetType;
import com.elsavex.model.enums.RankListType;
import com.elsavex.presenter.ranklist.RankListPresenterImpl;
import com.elsavex.presenter.rank.RankListPresenter;
import com.elsavex.ui.callback.detail.ListDataCallback;
import com.elsavex.ui.fragment.base.BaseFragment;
import com.elsavex.view.LoadView;
import com.elsavex.view.pull2refresh.PullCallback;
import com.elsavex.view.pull2refresh.RefreshListener;
import com.elsavex.view.pull2refresh.XListView;

import java.util.ArrayList;

public class RankListFragment extends BaseFragment implements ListDataCallback, RefreshListener, PullCallback {

    private RankListAdapter adapter;
    
    private XListView listView;
    
    private ArrayList<HMItemInfoBean> items;
    
    LoadView loadView;
    
    private RankListPresenter presenter;
    
    private HMItemListBean listBean;
    
    private int typeId;
    
    private DataGetType dataGetType;

    private boolean refreshing = false;
    
    private boolean canRefresh = true;
    
    /**
     * UPDATE resets the page, total page and server cache on listBean, creating it if it is null,
     * and sets refreshing so the next onDataLoaded clears old items. PAGE_DOWN keeps listBean so
     * the presenter continues from its current page.
     */
    private void loadData(DataGetType type) {
		dataGetType = type;
		if (DataGetType.UPDATE.equals(type)) {
			if (listBean == null) {
				listBean = new HMItemListBean();
			}
			listBean.setCurrentPage(0);
			listBean.setTotalPage(0);
			listBean.setServerCache("");
			refreshing = true;
		} else {
			refreshing = false;
		}
		requestRankList(dataGetType);
	}

    // Lets the click listeners of this package trigger a load
    static void requestData(RankListFragment fragment, DataGetType type) {
    	fragment.loadData(type);
    }
    
    private void requestRankList(DataGetType dataGetType) {
		RankListType type = null;
		// 0, 1 and 2 choose the three rankings; any other id, for example 5, falls back to
		// BOUTIQUE_RANK.
		switch (typeId) {
		case 0:
			type = RankListType.BOUTIQUE_RANK;
			break;
		case 1:
			type = RankListType.POPULAR_RANK;
			break;
		case 2:
			type = RankListType.BEST_SELLER;
			break;
		default:
			type = RankListType.BOUTIQUE_RANK;
		}
		presenter.loadList(getActivity(), listBean, dataGetType, type, null);
	}
    
    private void initData() {
    	// The arguments bundle must be present; a missing "typeId" key reads as 0, the boutique
    	// ranking.
    	typeId = this.getArguments().getInt("typeId");
    	items = new ArrayList<HMItemInfoBean>();
    	adapter = new RankListAdapter(this.getActivity(), items);
		// Needs listView and loadView from initViews, so initViews must run first.
		listView.setAdapter(adapter);
		loadView.showLoading();
		loadData(DataGetType.UPDATE);
    }
    
    private void stopListRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime();
	}
    
    public void initViews() {
    	presenter = new RankListPresenterImpl(this);
    	loadView = (LoadView)findViewById(R.id.loadView);
    	listView = (XListView)findViewById(R.id.listView);
    	listView.setPullRefreshEnable(true);
		listView.setLoadMoreEnabled(true, false);
		listView.setItemsCanFocus(false);
		listView.setClickable(false);
		listView.setFocusable(false);
		listView.setAutoLoadEnable(false);
		listView.setRefreshTime();
		
		listView.setXListViewListener(this);
		listView.setXListViewPullListener(this);
	}
    
    @Override
	public void onLoadError(int code, String msg) {
    	// Stops both pull indicators, shows the error text, and lets a tap on loadView reload
    	// through ReloadClickListener.
    	stopListRefresh();
    	loadView.showError(msg);
    	loadView.setOnClickListener(new ReloadClickListener(this));
	}
    
	@Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        this.setContentView(R.layout.fragment_rank_list);
        initViews();
        initData();
    }

	@Override
	public void onDataLoaded(HMItemListBean itemListBean) {
		stopListRefresh();
		loadView.hide();
		int currentPage = itemListBean.getCurrentPage();
		int totalPage = itemListBean.getTotalPage();
		// A totalPage of 0 means no data. Equal pages, for example 3 of 3, mean the last page is
		// reached. Otherwise, for example 1 of 3, more pages can load.
		if(totalPage == 0) {
			listView.setLoadMoreEnabled(false, false);
			loadView.showNoData(null);
			loadView.setOnClickListener(new RefreshClickListener(this));
		} else if(totalPage == currentPage){
			listView.setLoadMoreEnabled(false, true);
		} else {
			listView.setLoadMoreEnabled(true, false);
		}
		
		// listBean is replaced only when a non-empty page arrives, so an empty reply leaves the
		// previous paging state in place.
		if( itemListBean.getItemInfos() != null && itemListBean.getItemInfos().size() > 0) {
			listBean = itemListBean;
			if(refreshing){
				items.clear();
			}
			items.addAll(itemListBean.getItemInfos());
		} else if (DataGetType.UPDATE.equals(dataGetType)) { // 显示加载失败
			items.clear();
			loadView.showNoData(null);
			loadView.setOnClickListener(new RetryClickListener(this));
		} else {
			items.addAll(new ArrayList<HMItemInfoBean>());
		}
		
		adapter.notifyDataSetChanged();
	}
    
	@Override
	public void onRefresh() {
		loadData(DataGetType.UPDATE);
	}

	@Override
	public void setLoading(boolean visible) {
	}
	
	/**
	 * canRefresh starts true, stays true after a header release and becomes false after a footer
	 * release; in that case the list only scrolls back to the top.
	 */
	public void onRefreshCheck() {
		if(canRefresh) {
			listView.autoRefresh();
			loadData(DataGetType.UPDATE);
		} else {
			listView.setSelection(0);
		}
	}
	
	@Override
	public void onLoadMore() {
		loadData(DataGetType.PAGE_DOWN);
	}

	@Override
	public void onPullStart() {
		
	}

	@Override
	public void onPullEnd() {
		
	}

	@Override
	public void onHeaderRelease() {
		canRefresh = true;
	}

	@Override
	public void onFooterRelease() {
		canRefresh = false;
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}
}
