package com.elsavex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right, wrapping onto a new row when one does not fit.
 */
public class AutoLineFeedLayout extends ViewGroup {
    private int rowCount;
    private int lastIndexRow0;

    public AutoLineFeedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Rows the current children take at the current width. */
    public int getRowCount() {
        measureChildren(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        place(getWidth(), false);
        return rowCount;
    }

    /** Index of the last child in the first row, as of the last getRowCount, measure or layout. */
    public int getLastIndexRow0() {
        return lastIndexRow0;
    }

    private int place(int width, boolean layout) {
        int left = getPaddingLeft(), x = left, y = getPaddingTop(), rowHeight = 0;
        rowCount = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (rowCount == 0 || x > left && x + w > width - getPaddingRight()) {
                y += rowHeight;
                x = left;
                rowHeight = 0;
                rowCount++;
            }
            if (rowCount == 1) {
                lastIndexRow0 = i;
            }
            if (layout) {
                child.layout(x, y, x + w, y + h);
            }
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
        return y + rowHeight + getPaddingBottom();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        measureChildren(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        setMeasuredDimension(width, resolveSize(place(width, false), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        place(r - l, true);
    }
}
