/*
 * ListView with a text header that grows as the user drags down from the top, and a text footer
 * that asks for more items. Releasing the header past a threshold calls RefreshListener.onRefresh.
 * onFooterClick calls onLoadMore, on a footer click or, with auto-load, when scrolling stops at
 * the end. The refreshing and loading flags block new requests until the client calls stopRefresh,
 * stopLoadMore or resetState. PullCallback, if set, hears of pull start, pull end and releases.
 * Scroll events also go to a client listener that is stored aside, because the view registers
 * itself as the real listener.
 */
package com.elsavex.view.pull2refresh;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with a pull-down refresh header and a load-more footer.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
	private TextView header, footer;
	private RefreshListener listener;
	private PullCallback pullListener;
	private OnScrollListener scrollListener;
	private boolean pullRefresh = true, loadMore, autoLoad, refreshing, loading;
	private float lastY = -1;
	private int threshold;
	private String pullStr = "上拉加载更多", refreshStr = "下拉刷新", releaseStr = "松开刷新", loadingStr = "正在加载...", doneStr = "已全部加载", time = "";

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Pull distance in pixels past which a release starts a refresh: 60dp, e.g. 180px at
		// density 3.
		threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		// A list measures its rows unbounded, where a height of 0 would wrap the text; a frame keeps it.
		FrameLayout box = new FrameLayout(context);
		box.addView(header, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(box, null, false);
		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		// The footer is at least two thirds of the threshold tall, 40dp, e.g. 120px at density 3.
		footer.setMinHeight(threshold * 2 / 3);
		footer.setOnClickListener(new FooterClickListener(this));
		addFooterView(footer, null, false);
		// Registers itself through super because the override below only stores the client's
		// listener; onScroll and onScrollStateChanged then reach both.
		super.setOnScrollListener(this);
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefresh = enable;
	}

	/** noMore shows the all-loaded text while load-more is off. */
	public void setLoadMoreEnabled(boolean enable, boolean noMore) {
		loadMore = enable;
		footer.setText(enable ? pullStr : doneStr);
		// With enable false and noMore false the footer is GONE.
		footer.setVisibility(enable || noMore ? VISIBLE : GONE);
	}

	public void setAutoLoadEnable(boolean enable) {
		autoLoad = enable;
	}

	public void setXListViewListener(RefreshListener listener) {
		this.listener = listener;
	}

	public void setXListViewPullListener(PullCallback pullListener) {
		this.pullListener = pullListener;
	}

	public void resetState() {
		// Clears both flags so that touches and footer clicks can start requests again, and
		// collapses the header.
		refreshing = loading = false;
		setHeaderHeight(0);
	}

	public void setRefreshSync(String text) {
		refreshStr = text;
	}

	public void setPullSync(String text) {
		pullStr = text;
	}

	public void setLoadingStr(String text) {
		loadingStr = text;
	}

	public void setLoadingSuccessStr(String text) {
		doneStr = text;
	}

	public void setRefreshTime() {
		// onTouchEvent appends this time to the pull text; until this is called the time stays
		// empty and nothing is appended.
		time = DateFormat.format("HH:mm", System.currentTimeMillis()).toString();
	}

	public void autoRefresh() {
		// The flag is set first so that touch moves stop resizing the header while it is held open
		// at threshold height.
		refreshing = true;
		setHeaderHeight(threshold);
		header.setText(loadingStr);
	}

	public void stopRefresh() {
		refreshing = false;
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		// Does nothing unless a load is under way. The footer text returns to pullStr only when
		// the fade ends, when FooterAnimationListener calls onAnimationFinished.
		if (loading) {
			loading = false;
			AlphaAnimation fade = new AlphaAnimation(0.3f, 1f);
			fade.setDuration(300);
			fade.setAnimationListener(new FooterAnimationListener(this));
			footer.startAnimation(fade);
		}
	}

	void onAnimationFinished() {
		// If load-more was turned off during the fade, the footer keeps the text that
		// setLoadMoreEnabled gave it.
		if (loadMore) footer.setText(pullStr);
	}

	void onFooterClick() {
		// Ignored while either request runs, so clicks or idle scrolls at the end start at most
		// one load until stopLoadMore.
		if (loadMore && !loading && !refreshing && listener != null) {
			loading = true;
			footer.setText(loadingStr);
			if (pullListener != null) pullListener.onFooterRelease();
			listener.onLoadMore();
		}
	}

	private void setHeaderHeight(int height) {
		// Clamped at zero because upward drags pass negative heights.
		header.getLayoutParams().height = Math.max(0, height);
		header.requestLayout();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// This is the height before the current event, and both the release decision and the label
		// use it.
		int height = header.getLayoutParams().height;
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = ev.getRawY();
				if (pullListener != null) pullListener.onPullStart();
				break;
			case MotionEvent.ACTION_MOVE:
				// Screen coordinates, so dy does not depend on where the list sits.
				float dy = ev.getRawY() - lastY;
				lastY = ev.getRawY();
				// Resizes only at the top of the list, and only when the header is already open or
				// the finger moves down, so ordinary upward scrolling passes through.
				if (pullRefresh && !refreshing && getFirstVisiblePosition() == 0 && (height > 0 || dy > 0)) {
					// Half the finger distance: a 100px downward move grows the header by 50px.
					setHeaderHeight(height + (int) (dy / 2));
					header.setText((height > threshold ? releaseStr : refreshStr) + (time.isEmpty() ? "" : " " + time));
					// Consumes the move so the list does not scroll while the header is pulled.
					return true;
				}
				break;
			// Every other action, including up and cancel, ends the pull.
			default:
				if (pullListener != null) pullListener.onPullEnd();
				// On a release past the threshold with a listener set, autoRefresh locks the
				// header open and onRefresh fires once. Otherwise the header collapses, unless a
				// refresh is holding it open.
				if (!refreshing && height > threshold && listener != null) {
					if (pullListener != null) pullListener.onHeaderRelease();
					autoRefresh();
					listener.onRefresh();
				} else if (!refreshing) {
					setHeaderHeight(0);
				}
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		scrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) scrollListener.onScrollStateChanged(view, scrollState);
		// The footer is the last item counted, so this fires when the footer is visible as
		// scrolling stops.
		if (autoLoad && scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) onFooterClick();
	}

	@Override
	public void onScroll(AbsListView view, int first, int visible, int total) {
		if (scrollListener != null) scrollListener.onScroll(view, first, visible, total);
	}
}
