/*
 * Listens for page changes in the rank pager and updates the parent after each one. Because the
 * recolouring goes through the indicator's item views, both indexes must name tabs that exist.
 */
package com.elsavex.ui.fragment;

import android.widget.TextView;

import com.elsavex.R;
import com.elsavex.manager.StatisticsManager;
import com.elsavex.model.enums.ActionType;
import com.elsavex.model.enums.PageCode;
import com.shizhefei.view.indicator.IndicatorViewPager.OnIndicatorPageChangeListener;

/**
 * Moves the selection from page preItem to page currentItem. It keeps the parent's
 * currentPosition, tab colours and statistics in step.
 */
class TabPageChangeListener implements OnIndicatorPageChangeListener {
    final RankParentFragment owner;

    TabPageChangeListener(RankParentFragment parentFragment) {
        owner = parentFragment;
    }

    @Override
    public void onIndicatorPageChange(int preItem, int currentItem) {
        // Stored first, so a later tap on this same tab counts as a repeat in TabClickListener.
        owner.currentPosition = currentItem;
        ((TextView)owner.indicator.getItemView(preItem).findViewById(R.id.textView)).setTextColor(owner.getResources().getColor(R.color.black_88));
        ((TextView)owner.indicator.getItemView(currentItem).findViewById(R.id.textView)).setTextColor(owner.getResources().getColor(R.color.red));

        // For pages 0 to 2 this both sets the source page code and saves a click statistic; moving
        // from tab 0 to tab 1, for example, records RANK_CLICK_MOODS. Other positions record
        // nothing.
        switch (currentItem){
            case 0:
                StatisticsManager.setSourcePageCode(PageCode.RANK_BOUTIQUE);
                StatisticsManager.getInstance(owner.getActivity()).saveStatistics(ActionType.RANK_CLICK_BOUTIQUE, false, null);
                break;
            case 1:
                StatisticsManager.setSourcePageCode(PageCode.RANK_MOODS);
                StatisticsManager.getInstance(owner.getActivity()).saveStatistics(ActionType.RANK_CLICK_MOODS, false, null);
                break;
            case 2:
                StatisticsManager.setSourcePageCode(PageCode.RANK_SELL_WELL);
                StatisticsManager.getInstance(owner.getActivity()).saveStatistics(ActionType.RANK_CLICK_SELL_WELL, false, null);
                break;
        }

    }
}
