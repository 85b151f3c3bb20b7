/*
 * Shows a grid of hot search keywords in a lazily created fragment. onCreateViewLazy inflates the
 * layout, and initViews builds the keyword presenter with this fragment as its callback and
 * attaches a SearchKeyAdapter to the grid. loadKeywords then asks the presenter for keywords. Of
 * the AppSearchDefaultView callbacks, only onHotKeywordsLoaded acts: it pushes the bean's keyword
 * list into the adapter. Taps on the grid go to HotKeyClickListener, which keeps a reference to
 * this fragment so it can reach the host activity.
 */
package com.elsavex.ui.fragment.appsearch;

import android.os.Bundle;

import com.elsavex.R;
import com.elsavex.search.keyword.SearchKeyAdapter;
import com.elsavex.model.entity.HMKeywordBean;
import com.elsavex.presenter.KeywordPresenter;
import com.elsavex.helper.impl.KeywordPresenterImpl;
import com.elsavex.ui.callback.AppSearchDefaultView;
import com.elsavex.ui.fragment.base.BaseFragment;
import com.elsavex.util.Logger;
import com.elsavex.view.GridView4ScrollView;

import java.util.List;

/**
 * 默认显示热搜关键字界面
 */
public class AppSearchDefaultFragment extends BaseFragment implements AppSearchDefaultView {
    //数据层
    private KeywordPresenter presenter;
    private GridView4ScrollView gridView;
    private SearchKeyAdapter adapter;

    @Override
    public void onHotKeywordsError(int code, String desc) {

    }

    @Override
    public void onDefaultKeywordsError(int code, String desc) {

    }

    @Override
    public void setLoading(boolean isLoading) {

    }

    /**
     * 获取关键字信息
     */
    private void loadKeywords() {
        //获取热搜关键字
        presenter.loadKeywords(getApplicationContext());
    }

    public void initViews() {
        // The presenter gets this fragment as its view, so its results and errors come back
        // through the callback methods below.
        presenter = new KeywordPresenterImpl(this);
        gridView = (GridView4ScrollView) findViewById(R.id.gridView);
        adapter = new SearchKeyAdapter(getApplicationContext());

        gridView.setAdapter(adapter);
        //监听关键字项点击
        gridView.setOnItemClickListener(new HotKeyClickListener(this));
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_app_search_default);
        Logger.log("onCreateViewLazy :" + getClass().getSimpleName());

        // initViews must run first: it creates the presenter and the adapter that onHotKeywordsLoaded
        // fills.
        initViews();
        loadKeywords();
    }

    @Override
    public void onHotKeywordsLoaded(HMKeywordBean bean) {
        // A null bean leaves the grid showing whatever it had. A non-null bean's keyword list goes
        // to the adapter unchecked.
        if (bean != null) {
            List<String> kws = bean.getKeywords();
            adapter.setKeywords(kws);
        }
    }

    @Override
    public void onDefaultKeywordsLoaded(HMKeywordBean bean) {

    }

}
