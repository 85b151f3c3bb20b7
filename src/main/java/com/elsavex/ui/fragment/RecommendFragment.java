/*
 * Shows the recommend list. onCreateViewLazy sets up the views, creates the adapter, starts the
 * first refresh, then registers HistoryReceiver. Loads go through loadData to
 * RankListPresenterImpl, which answers through onDataLoaded or onLoadError; pull-to-refresh,
 * load-more and the retry listeners all end in loadData. The items list is shared with
 * HistoryReceiver, which can remove rows from it.
 */
package com.elsavex.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.elsavex.R;
import com.elsavex.adapter.rank.RankListAdapter;
import com.elsavex.model.entity.HMItemInfoBean;
import com.elsavex.model.entity.HMItemListBean;
import com.elsavex.model.enums.AppType;
import com.elsavex.model.enums.DataGetType;
import com.elsavex.model.enums.RankListType;
import com.elsavex.presenter.ranklist.RankListPresenterImpl;
import com.elsavex.presenter.rank.RankListPresenter;
import com.elsavex.ui.callback.detail.ListDataCallback;
import com.elsavex.ui.fragment.base.BaseFragment;
import com.elsavex.util.DeviceUtils;
import com.elsavex.util.UserPreferences;
import com.elsavex.view.LoadView;
import com.elsavex.view.dialog.LoadingDialog;
import com.elsavex.view.pull2refresh.PullCallback;
import com.elsavex.view.pull2refresh.RefreshListener;
import com.elsavex.view.pull2refresh.XListView;
import com.elsavex.view.video.MediaPlayerHolder;

import java.util.ArrayList;

public class RecommendFragment extends BaseFragment implements ListDataCallback, RefreshListener, PullCallback {

    private XListView listView;
    private RankListPresenter itemPresenter;
    LoadView loadView;
    private HMItemListBean listBean;
    ArrayList<HMItemInfoBean> items;
    RankListAdapter adapter;
    private LoadingDialog loadingDialog;
    /**
     * Remembered by loadData so that onDataLoaded can tell a first-page refresh from a page-down
     * when the result is empty.
     */
    private DataGetType loadType;

    /**
     * True while an UPDATE is in flight; onDataLoaded then clears items before adding them,
     * instead of appending.
     */
    private boolean refreshing = false;

    /**
     * Set by the last header or footer release and read by onRefreshRequested; starts true.
     */
    private boolean loadMoreEnabled = true;

    private BroadcastReceiver historyReceiver = new HistoryReceiver(this);

    /**
     * An UPDATE resets listBean to page 0 of 0 with an empty server cache, so the presenter starts
     * again from the top. A PAGE_DOWN passes the bean from the last good result, so the presenter
     * continues from there. The first call is always an UPDATE from initAdapter, so listBean
     * exists before any page-down.
     */
    private void loadData(DataGetType type){
        this.loadType = type;
        if(DataGetType.UPDATE.equals(type)){
            if (listBean == null) {
                listBean = new HMItemListBean();
            }
            listBean.setCurrentPage(0);
            listBean.setTotalPage(0);
            listBean.setServerCache("");

            refreshing = true;
        }else{
            refreshing = false;
        }
        boolean closeHistory = UserPreferences.getInstance().isCloseHistory();

        String recent = null;
        // The cloud app id is passed only for the MICRO_A app type with history not closed;
        // otherwise recent stays null.
        if(AppType.MICRO_A == DeviceUtils.getAppType(getActivity()) && !closeHistory){
            recent = getString(R.string.cloud_app_id);
        }
        itemPresenter.loadList(getActivity(),listBean, type, RankListType.RECOMMEND,recent);
    }

    // lets the click listeners of this package start a load
    static void requestData(RecommendFragment fragment, DataGetType type) {
        fragment.loadData(type);
    }

    /**
     * Needs initViews to have run, since it uses listView, loadView and, through loadData,
     * itemPresenter.
     */
    private void initAdapter() {
        items = new ArrayList<>();
        adapter = new RankListAdapter(getActivity(),items);
        listView.setAdapter(adapter);
        loadView.showLoading();
        loadData(DataGetType.UPDATE);
    }

    private void stopListRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    public void onLoadError(int code, String msg) {
        // Both list animations are stopped, since the failed call may have been either a refresh
        // or a load-more.
        stopListRefresh();
        loadView.showError(msg);
        loadView.setOnClickListener(new RecommendErrorListener(this));
    }

    public void initViews() {
        itemPresenter = new RankListPresenterImpl(this);
        loadView = (LoadView) findViewById(R.id.loadView);
        listView = (XListView) findViewById(R.id.listView);

        listView.setPullRefreshEnable(true);//是否需要下拉刷新
        listView.setLoadMoreEnabled(true, false);
        listView.setItemsCanFocus(false);
        listView.setClickable(false);
        listView.setFocusable(false);
        listView.setAutoLoadEnable(false);  //是否自动加载更多
        listView.setXListViewListener(this);
        listView.setXListViewPullListener(this);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_recommend);
        initViews();
        initAdapter();
        registerHistoryReceiver();
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

        }
    }

    @Override
    public void onDataLoaded(HMItemListBean listBean) {

        stopListRefresh();
        loadView.hide();

        // Example: totalPage 5 with currentPage 5 turns load-more off with its second flag true;
        // currentPage 2 keeps it on; totalPage 0 turns it off and shows the empty view.
        int currentPage = listBean.getCurrentPage();
        int totalPage = listBean.getTotalPage();
        if(totalPage==0){
            listView.setLoadMoreEnabled(false, false);
            showEmptyView();
        }else if(totalPage==currentPage){
            listView.setLoadMoreEnabled(false, true);
        }else {
            listView.setLoadMoreEnabled(true, false);
        }

        // An empty result clears the list only on a refresh; after a page-down the rows already
        // shown stay, and listBean keeps its old paging.
        if (listBean.getItemInfos() == null || listBean.getItemInfos().size() <= 0) {
            if(DataGetType.UPDATE.equals(loadType)){
                items.clear();
                showEmptyView();
            }else{
                items.addAll(new ArrayList<HMItemInfoBean>());
            }
        } else {//加载更多或刷新成功
            // Kept so that the next PAGE_DOWN asks for the page after this one.
            this.listBean = listBean;
            if(refreshing){
                items.clear();
            }
            items.addAll(listBean.getItemInfos());
        }

        adapter.notifyDataSetChanged();
    }

    private void showEmptyView() {
        loadView.showNoData(null);
        loadView.setOnClickListener(new RecommendRetryListener(this));
    }

    /**
     * Each true builds and shows a new dialog that touch and back cannot cancel; false dismisses
     * it and drops the reference.
     */
    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            loadingDialog = new LoadingDialog(getActivity(), null);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        } else {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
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
    public void onPullStart() {


    }

    @Override
    public void onPullEnd() {

    }

    @Override
    public void onHeaderRelease() {

        loadMoreEnabled = true;
    }

    @Override
    public void onFooterRelease() {

        loadMoreEnabled = false;
    }

    /**
     * If the header was the last one released, or nothing has been released yet, this shows the
     * refresh animation and reloads; after a footer release it only scrolls to the top.
     */
    public void onRefreshRequested() {

        if(loadMoreEnabled){
            listView.autoRefresh();
            loadData(DataGetType.UPDATE);
        }else{
            listView.setSelection(0);
        }
    }


    @Override
    protected void onFragmentResume() {
        MediaPlayerHolder.start();
        super.onFragmentResume();
    }

    @Override
    protected void onFragmentPause() {
        MediaPlayerHolder.pause();
        super.onFragmentPause();
    }



    /**
     * Exceptions from unregistering, for instance when the receiver was never registered, are
     * printed rather than thrown.
     */
    @Override
    public void onDestroy() {
        MediaPlayerHolder.release();
        super.onDestroy();

        try {
            unregisterHistoryReceiver();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    protected void unregisterHistoryReceiver(){
        if(historyReceiver!=null){
            getActivity().unregisterReceiver(historyReceiver);
        }
    }
    /**
     * HistoryReceiver only gets broadcasts with this action, from onCreateViewLazy until
     * onDestroy.
     */
    protected void registerHistoryReceiver(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.rank.yunwan.history");
        getActivity().registerReceiver(historyReceiver, intentFilter);
    }
}
