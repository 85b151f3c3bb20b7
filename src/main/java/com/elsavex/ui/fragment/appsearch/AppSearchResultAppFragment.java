/*
 * Shows the final paged list of apps for the search key taken from the "key" argument. It uses an
 * XListView with pull-to-refresh off and manual pull-up load-more. onCreateViewLazy runs
 * initViews, which sets up the presenter, views, list header and scroll listener, and then
 * setupAdapter, which shows the loader and requests page 0. onRefresh and onLoadMore both go
 * through loadData, which sets pageIndex and calls searchApp. The presenter answers via
 * showPageResult or showPageError. pageIndex, totalPages and loadType are shared between request
 * and reply: the reply stores the current and total pages, and reads loadType to choose between
 * replacing and appending. ResultScrollListener toggles the pinned hoverHeader.
 */
package com.elsavex.ui.fragment.appsearch;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavex.R;
import com.elsavex.adapter.app.AppInfoAdapter;
import com.elsavex.model.entity.HMAppInfoBean;
import com.elsavex.model.enums.DataGetType;
import com.elsavex.presenter.SearchPresenter;
import com.elsavex.helper.impl.SearchPresenterImpl;
import com.elsavex.ui.callback.AppSearchListView;
import com.elsavex.ui.fragment.base.BaseFragment;
import com.elsavex.util.Logger;
import com.elsavex.view.LoadView;
import com.elsavex.view.pull2refresh.RefreshListener;
import com.elsavex.view.pull2refresh.XListView;

import java.util.List;

/**
 * 游戏搜索最终搜索显示列表
 */
public class AppSearchResultAppFragment extends BaseFragment implements AppSearchListView, RefreshListener {
    //数据层
    private SearchPresenter presenter;
    /**
     * showPageResult dereferences this, so every request must go through loadData, which sets it
     * first.
     */
    private DataGetType loadType;
    //搜索的关键字
    private String searchKey;
    //控制列表滚到指定位置悬停顶部
    private View headerView;
    private LinearLayout emptyLayout;
    View hoverHeader;
    private TextView labelView;
    private TextView headerLabelView;
    //显示列表
    private XListView listView;
    private AppInfoAdapter adapter;
    /**
     * List last given to the adapter on a refresh: either the search results or, when there are
     * none, the recommended apps.
     */
    private List<HMAppInfoBean> appList;
    LoadView loadView;
    private int pageIndex = 0;
    private int totalPages = 0;

    /**
     * 获取数据
     */
    void loadData(DataGetType loadType) {
        this.loadType = loadType;
        if (DataGetType.UPDATE.equals(loadType)) {
            pageIndex = 0;
        } else {
            // Load-more builds on the page stored by the previous showPageResult; a reply with
            // currPage 1 makes the next request ask for 2.
            pageIndex++;
        }
        presenter.searchApp(getApplicationContext(), pageIndex, totalPages, loadType, searchKey);
    }

    /**
     * 设置适配器
     */
    private void setupAdapter() {
        adapter = new AppInfoAdapter(getActivity(), false);

        listView.setAdapter(adapter);

        loadView.showLoading();

        loadData(DataGetType.UPDATE);
    }

    /**
     * 停止刷新加载动画
     */
    private void finishLoading() {
        // Called on both success and error so neither path leaves a refresh or load-more animation
        // running.
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.resetState();
    }

    public void initViews() {
        presenter = new SearchPresenterImpl(this);

        loadView = (LoadView) findViewById(R.id.loadView);
        listView = (XListView) findViewById(R.id.listView);
        emptyLayout = (LinearLayout) findViewById(R.id.emputLL);
        listView.setPullRefreshEnable(false);
        listView.setLoadMoreEnabled(true, false);
        listView.setItemsCanFocus(false);
        listView.setClickable(false);
        listView.setFocusable(false);

        //不自动加载更多,而是手动上拉加载
        listView.setAutoLoadEnable(false);
        listView.setXListViewListener(this);
        listView.resetState();

        hoverHeader = findViewById(R.id.hoverHeader);
        // The header is inflated without a parent and added as list position 0. The scroll
        // listener relies on that position to toggle hoverHeader.
        headerView = View.inflate(getActivity(), R.layout.app_search_list_header, null);

        // labelView is looked up in the fragment layout and headerLabelView inside the inflated
        // header. showPageResult gives both the same text so the pinned and in-list headers match.
        labelView = (TextView) findViewById(R.id.labelTV);
        headerLabelView = (TextView) headerView.findViewById(R.id.labelTV);

        listView.addHeaderView(headerView);
        listView.setOnScrollListener(new ResultScrollListener(this));
    }

    @Override
    public void showPageResult(List<HMAppInfoBean> beanList, int currPage, int totalPages, List<HMAppInfoBean> needInstalled) {
        // A reply can arrive after the fragment is detached. Returning here avoids the
        // getActivity() string lookups below.
        if (getActivity() == null) return;

        finishLoading();

        loadView.hide();

        if (DataGetType.UPDATE.getType().equals(loadType.getType())) {//刷新

            // A refresh with neither results nor recommendations shows the not-found view and
            // returns before the paging fields are updated.
            if ((beanList == null || beanList.size() == 0) && (needInstalled == null || needInstalled.size() == 0)) {
                loadView.showNoData(getString(R.string.not_find_game));//未找到相关游戏
                return;
            }

            //重新加载游戏搜索列表提示
            if (beanList == null || beanList.size() == 0) {//游戏搜索结果为0
                // No direct matches but some recommendations: the empty notice is shown, both
                // labels switch to the recommendation text, and the recommended apps fill the
                // list.
                emptyLayout.setVisibility(View.VISIBLE);
                labelView.setText(getActivity().getString(R.string.recommend_for_you));
                headerLabelView.setText(getActivity().getString(R.string.recommend_for_you));
                appList = needInstalled;
            } else {
                emptyLayout.setVisibility(View.GONE);
                labelView.setText(getActivity().getString(R.string.search_result));
                headerLabelView.setText(getActivity().getString(R.string.search_result));
                appList = beanList;
            }
            adapter.updateList(appList, true);
        } else {//加载更多
            // A load-more reply appends this page's results without the null check used on
            // refresh.
            adapter.updateList(beanList, false);
        }

        // Paging state comes from the reply, not from the request, so the next load-more continues
        // from the page the presenter reported.
        this.pageIndex = currPage;
        this.totalPages = totalPages;
        // For example, page 3 of 3 turns load-more off and page 2 of 3 keeps it on. With currPage
        // 0 and totalPages 0 the first branch runs, then the check below overrides it with (false,
        // false).
        if (currPage == totalPages) {//没有数据可供加载更多
            listView.setLoadMoreEnabled(false, true);
        } else {
            listView.setLoadMoreEnabled(true, false);
        }
        if (totalPages == 0) { //无数据时,提示无更多数据
            listView.setLoadMoreEnabled(false, false);
        }
    }

    @Override
    public void showSearchResult(List<HMAppInfoBean> beanList, List<String> keywordList) {

    }

    @Override
    public void showSearchError(int code, String desc) {

    }

    @Override
    public void showPageError(int code, String desc) {
        // Errors from both refresh and load-more replace the list with the error view. Its retry
        // listener reloads from page 0.
        finishLoading();
        loadView.showError(desc);//加载失败
        loadView.setClickListener(new ResultRetryClickListener(this));//重试点击事件
    }

    @Override
    public void setLoading(boolean isLoading) {

    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_app_search_app);
        // As in the recommend fragment, the arguments must be present and carry a "key" string.
        searchKey = getArguments().getString("key");
        Logger.log("onCreateViewLazy :" + getClass().getSimpleName());

        initViews();
        // setupAdapter needs the list view and presenter created by initViews.
        setupAdapter();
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
    public void onDestroy() {
        super.onDestroy();
    }
}
