// Stands in for ViewPagerIndicator's FixedIndicatorView (com.shizhefei): a row of equal-width tabs from the
// adapter, the selected one marked selected and underlined by the scroll bar.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

public class FixedIndicatorView extends LinearLayout implements Indicator {
    private ScrollBar scrollBar;
    private OnItemSelectedListener listener;
    private int selected;
    private int preSelected = -1;

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setScrollBar(ScrollBar bar) {
        scrollBar = bar;
        invalidate();
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public View getItemView(int item) {
        return getChildAt(item);
    }

    @Override
    public void setAdapter(IndicatorViewPager.IndicatorFragmentPagerAdapter adapter) {
        adapter.indicator = this;
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View old = getChildAt(i);
            View tab = adapter.getViewForTab(i, old, this);
            if (tab != old) {
                if (old != null) {
                    removeViewAt(i);
                }
                addView(tab, i, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }
            tab.setOnClickListener(v -> {
                int item = indexOfChild(v);
                int pre = selected;
                setCurrentItem(item);
                if (listener != null) {
                    listener.onItemSelected(v, item, pre);
                }
            });
            tab.setSelected(i == selected);
        }
        if (getChildCount() > count) {
            removeViews(count, getChildCount() - count);
        }
    }

    @Override
    public void setCurrentItem(int item) {
        if (item != selected) {
            preSelected = selected;
            selected = item;
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setSelected(i == item);
            }
            invalidate();
        }
    }

    @Override
    public int getPreSelectItem() {
        return preSelected;
    }

    /**
     * The bar is drawn centred under the selected tab and jumps when the selection changes; the
     * library's indicator slides it along as the pager scrolls, which this stub never does.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = getChildAt(selected);
        if (scrollBar == null || tab == null) {
            return;
        }
        View bar = scrollBar.getSlideView();
        ViewGroup.LayoutParams lp = bar.getLayoutParams();
        bar.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(tab.getWidth(), MeasureSpec.EXACTLY), 0, lp.width),
                getChildMeasureSpec(MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY), 0, lp.height));
        bar.layout(0, 0, bar.getMeasuredWidth(), bar.getMeasuredHeight());
        canvas.save();
        canvas.translate(tab.getLeft() + (tab.getWidth() - bar.getMeasuredWidth()) / 2f, getHeight() - bar.getMeasuredHeight());
        bar.draw(canvas);
        canvas.restore();
    }
}
