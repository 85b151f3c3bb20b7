/*
 * Shows fuzzy-search suggestions for the key passed in the fragment arguments: a list of matching
 * apps above a list of related keywords. onCreateViewLazy records the statistics source page and
 * reads the key. initViews then creates the search presenter and finds the views, and
 * setupAdapters attaches both adapters, shows the loader and sends the first request. Replies
 * arrive in showSearchResult, which decides per list whether to show it. Failures arrive in
 * showSearchError, which arms a RecommendRetryClickListener. loadView and loadData are
 * package-visible so that listener can call them.
 */
package com.elsavex.ui.fragment.appsearch;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.elsavex.R;
import com.elsavex.adapter.app.AppInfoAdapter;
import com.elsavex.search.keyword.RecommendKeyAdapter;
import com.elsavex.manager.StatisticsManager;
import com.elsavex.model.entity.HMAppInfoBean;
import com.elsavex.model.enums.DataGetType;
import com.elsavex.model.enums.PageCode;
import com.elsavex.presenter.SearchPresenter;
import com.elsavex.helper.impl.SearchPresenterImpl;
import com.elsavex.ui.callback.AppSearchListView;
import com.elsavex.ui.fragment.base.BaseFragment;
import com.elsavex.util.Logger;
import com.elsavex.view.LoadView;

import java.util.List;

/**
 * 显示推荐关键字界面
 */
public class AppSearchRecommendFragment extends BaseFragment implements AppSearchListView {
    //数据层
    private SearchPresenter presenter;
    /**
     * Type of the latest request, stored by loadData before the presenter call.
     */
    private DataGetType loadType;
    //数据Adapter
    private AppInfoAdapter appAdapter;
    private RecommendKeyAdapter keywordAdapter;
    private ListView appListView;
    private ListView keywordListView;
    private String searchKey;
    LoadView loadView;
    /**
     * Page index sent with the next request. UPDATE resets it to 0 and any other type adds one, so
     * two non-UPDATE loads after a refresh send 1 and then 2.
     */
    private int pageIndex = 0;
    private int totalPages = 0;

    /**
     * 加载数据
     */
    void loadData(DataGetType loadType) {
        this.loadType = loadType;
        //刷新
        if (DataGetType.UPDATE.equals(loadType)) {
            pageIndex = 0;
        } else {//加载更多
            pageIndex++;
        }
        presenter.searchFuzzy(getApplicationContext(), pageIndex, totalPages, loadType, searchKey);
    }

    /**
     * 设置适配器
     */
    private void setupAdapters() {
        appAdapter = new AppInfoAdapter(getActivity(), false);
        keywordAdapter = new RecommendKeyAdapter(getActivity());
        appListView.setAdapter(appAdapter);
        keywordListView.setAdapter(keywordAdapter);

        // The loader covers both lists from the first request until showSearchResult hides it or
        // showSearchError replaces it with the error view.
        loadView.showLoading();

        loadData(DataGetType.UPDATE);
    }

    public void initViews() {
        presenter = new SearchPresenterImpl(this);
        loadView = (LoadView) findViewById(R.id.loadView);
        appListView = (ListView) findViewById(R.id.listView4App);
        keywordListView = (ListView) findViewById(R.id.listView4Key);

        // Taps are handled on the keyword list only; the app list is set neither clickable nor
        // focusable.
        appListView.setClickable(false);
        appListView.setFocusable(false);

        //邻近关键字点击时监听
        keywordListView.setOnItemClickListener(new RecommendKeyClickListener(this));
    }

    @Override
    public void showSearchResult(List<HMAppInfoBean> beanList, List<String> keywordList) {
        loadView.hide();

        // The no-data view appears only when both lists are null or empty. For example, zero apps
        // and three keywords hides the app list and shows the three keywords.
        if ((beanList == null || beanList.size() == 0) && (keywordList == null || keywordList.size() == 0)) {
            loadView.showNoData(null);
        } else {
            if (beanList == null || beanList.size() == 0) {
                appListView.setVisibility(View.GONE);
            } else {
                appListView.setVisibility(View.VISIBLE);

                // The true flag matches what AppSearchResultAppFragment passes for a refresh, as
                // opposed to false for appended pages.
                appAdapter.updateList(beanList, true);
            }

            if (keywordList == null || keywordList.size() == 0) {
                keywordListView.setVisibility(View.GONE);
            } else {
                keywordListView.setVisibility(View.VISIBLE);
                keywordAdapter.setKeywords(keywordList);
            }
        }
    }

    @Override
    public void showPageResult(List<HMAppInfoBean> beanList, int currPage, int totalPages, List<HMAppInfoBean> needInstalled) {

    }

    @Override
    public void showSearchError(int code, String desc) {
        loadView.showError(desc);//加载失败
        // Retrying shows the loader again and reloads from page 0.
        loadView.setClickListener(new RecommendRetryClickListener(this));//重试点击事件
    }

    @Override
    public void showPageError(int code, String desc) {

    }

    @Override
    public void setLoading(boolean isLoading) {

    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_app_search_recommend);
        StatisticsManager.setSourcePageCode(PageCode.SEARCH_RECOMMEND);
        // A missing argument bundle makes getArguments() return null, so callers must supply
        // arguments with a "key" string.
        searchKey = getArguments().getString("key");
        Logger.log("onCreateViewLazy :" + getClass().getSimpleName());

        initViews();
        // setupAdapters needs the views and presenter from initViews, and it sends the first
        // request itself.
        setupAdapters();
    }
}
