/*
 * Drives a vertical comment carousel. setComments copies the comments. bindPager builds one page
 * per comment plus wrap-around copies, attaches the adapter and the page listener, and starts
 * auto-play; AutoScrollTask then advances a page every 5000 ms through the handler. Call
 * setComments before bindPager, since pages are built from the list once. The listener and the
 * scroll task share the views, position and pager fields.
 */
package com.elsavex.view.feed;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavex.R;
import com.elsavex.model.entity.HMAppCommentBean;
import com.elsavex.view.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

public class NoteCarousel implements View.OnClickListener {
	/** 页面集合 */
	ArrayList<View> views;
	/** 当前页卡id */
	int position = 0;
	/** 切换控件 */
	VerticalViewPager pager;

	private boolean autoPlay = true;

	private Context context;
	private List<HMAppCommentBean> comments = new ArrayList<HMAppCommentBean>();
	private NoteCarousel$MyPagerAdapter pagerAdapter;

	// 自定义Handler实现自动翻页
	Handler handler = new AutoScrollHandler(this);

	public NoteCarousel(final Context mContext) {
		this.context = mContext;
	}

	@Override
	public void onClick(View view) {

	}

	private View createItemView(final int index) {
		final HMAppCommentBean commentInfo = comments.get(index);

		View view = LayoutInflater.from(context).inflate(R.layout.item_note_view, null);
		LinearLayout ll_note = (LinearLayout) view.findViewById(R.id.ll_note);

		TextView tv_note = (TextView) view.findViewById(R.id.tv_note);
		TextView tv_name = (TextView) view.findViewById(R.id.tv_name);

		// Literal backslash-n pairs in the comment text become real line breaks.
		tv_note.setText(commentInfo.getContent().replace("\\n", "\n"));
		tv_name.setText(commentInfo.getSource());

		// A tap on the note body goes to a NoteCarouselClickListener built with this carousel.
		ll_note.setOnClickListener(new NoteCarouselClickListener(this));
		

		return view;
	}

	Runnable autoScrollTask = new AutoScrollTask(this);

	/**
	 * 启动自动轮播
	 */
	public void startAutoPlay() {

		// Auto-play needs at least two comments. Removing pending callbacks first keeps repeated
		// calls from starting several scroll loops at once.
		if (this.comments.size() > 1) {
			if (handler != null) {
				handler.removeCallbacks(autoScrollTask);
				handler.postDelayed(autoScrollTask, 5000);
			}
		}
	}

	public void bindPager(VerticalViewPager pager) {
		this.pager = pager;

		this.views = new ArrayList<View>();

		if (this.comments != null) {
			// A single comment gives one page at index 0 with no wrap-around copies.
			if (comments.size() == 1) {
				this.views.add(createItemView(0));
				if (this.views.size() > 0) {
					pagerAdapter = new NoteCarousel$MyPagerAdapter(this, views);
					pager.setAdapter(pagerAdapter);
					pager.setCurrentItem(0);
				}
			} else {
				
				// Pages are laid out as last, 0 to n-1, first: three comments give five pages, and
				// the pager starts on page 1, the first real comment. An empty list builds no
				// pages and sets no adapter.
				for (int i = 0; i < comments.size(); i++) {
					if (i == 0) {
						this.views.add(createItemView(comments.size() - 1));
					}

					this.views.add(createItemView(i));

					if (i == comments.size() - 1) {
						this.views.add(createItemView(0));
					}
				}
				if (this.views.size() > 0) {
					pagerAdapter = new NoteCarousel$MyPagerAdapter(this, views);
					pager.setAdapter(pagerAdapter);
					pager.setCurrentItem(1);
				}
			}

			pager.setOnPageChangeListener(new NoteCarousel$MyOnPageChangeListener(this));

			if (this.autoPlay) {
				startAutoPlay();
			}
		}

	}

	/**
	 * 设置评论
	 * 
	 * @param list
	 */
	public void setComments(final List<HMAppCommentBean> list) {

		if (list != null) {
			if (comments != null) {
				// The list is replaced, not appended to; a null list leaves the current comments
				// as they are.
				comments.clear();
			}

			comments.addAll(list);
		}
	}
}
