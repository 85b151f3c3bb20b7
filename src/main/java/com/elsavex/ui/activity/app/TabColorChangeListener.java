package com.elsavex.ui.activity.app;

import android.widget.TextView;

import com.elsavex.R;
import com.shizhefei.view.indicator.IndicatorViewPager.OnIndicatorPageChangeListener;

class TabColorChangeListener implements OnIndicatorPageChangeListener {

    final AppSearchActivity activity;

    TabColorChangeListener(AppSearchActivity activity) {
        this.activity = activity;
    }

    /**
     * The previous tab is recolored to black_43 and the current one to red. Both indices go
     * straight to indicator.getItemView.
     */
    @Override
    public void onIndicatorPageChange(int preSelect, int currentSelect) {
        ((TextView) activity.indicator.getItemView(preSelect).findViewById(R.id.textView)).setTextColor(activity.getResources().getColor(R.color.black_43));
        ((TextView) activity.indicator.getItemView(currentSelect).findViewById(R.id.textView)).setTextColor(activity.getResources().getColor(R.color.red));
    }

}
