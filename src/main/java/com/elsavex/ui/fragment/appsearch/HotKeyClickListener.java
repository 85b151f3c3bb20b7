/*
 * Handles taps on the hot keyword grid. It records the statistics source page and the hot-key
 * search type in global state, reads the tapped keyword from the grid's adapter, and hands it to
 * the host AppSearchActivity with false as the second argument.
 */
package com.elsavex.ui.fragment.appsearch;

import android.view.View;
import android.widget.AdapterView;

import com.elsavex.config.AppConfig;
import com.elsavex.manager.StatisticsManager;
import com.elsavex.model.enums.PageCode;
import com.elsavex.model.enums.SearchType;
import com.elsavex.ui.activity.app.AppSearchActivity;

class HotKeyClickListener implements AdapterView.OnItemClickListener {
    final AppSearchDefaultFragment fragment;

    HotKeyClickListener(AppSearchDefaultFragment appSearchDefaultFragment) {
        this.fragment = appSearchDefaultFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StatisticsManager.setSourcePageCode(PageCode.SEARCH_BY_CLICK_HOT);
        AppConfig.searchType = SearchType.CLICK_HOT_KEY;
        // The casts require String items in the adapter and a fragment attached to an
        // AppSearchActivity.
        String keyword = (String) parent.getAdapter().getItem(position);
        ((AppSearchActivity) this.fragment.getActivity()).setKeyword(keyword, false);
    }
}
