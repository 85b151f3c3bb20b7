/*
 * Handler tied to one NoteCarousel; each message it handles moves the carousel's pager to the
 * carousel's stored position field.
 */
package com.elsavex.view.feed;

import android.os.Handler;
import android.os.Message;

/**
 * 自定义Handler实现自动翻页
 */
class AutoScrollHandler extends Handler {
final NoteCarousel carousel;

	AutoScrollHandler(NoteCarousel carousel) {
	this.carousel = carousel;
    }

	@Override
	public void handleMessage(Message msg) {
		carousel.pager.setCurrentItem(carousel.position);
		System.out.println(carousel.position % carousel.views.size()
				+ ";;;;;;;;;;;");
	}
}
