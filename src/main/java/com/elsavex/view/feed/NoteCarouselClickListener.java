/*
 * Holds a NoteCarousel and handles clicks with an empty onClick, so a tap has no effect.
 */
package com.elsavex.view.feed;

import android.view.View;

class NoteCarouselClickListener implements View.OnClickListener{

	final NoteCarousel carousel;

	NoteCarouselClickListener(NoteCarousel carousel){
		this.carousel=carousel;
	}

	@Override
	public void onClick(View v) {
	}
}
