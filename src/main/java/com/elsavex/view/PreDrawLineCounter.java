/*
 * At the next pre-draw pass, reads the text's full line count once and checks whether it is more
 * than the collapsed line limit. If so, the owner collapses; otherwise only its toggle state is
 * refreshed. The animation duration is then set from the line count.
 */
package com.elsavex.view;

import android.view.ViewTreeObserver;

class PreDrawLineCounter implements ViewTreeObserver.OnPreDrawListener {
	final TextViewExpandableAnimation owner;

	PreDrawLineCounter(TextViewExpandableAnimation owner) {
		this.owner = owner;
	}

	public boolean onPreDraw() {
		owner.fullLines = owner.contentText.getLineCount();
		owner.hasOverflow = owner.fullLines > owner.collapsedLines;
		if (owner.hasOverflow) {
			// New text always starts collapsed, also on a view that is collapsed already.
			owner.isCollapsed = false;
			owner.toggle();
		} else
			owner.updateToggleState();
		// Removing the listener makes this a one-shot check, and returning true lets the current
		// draw go ahead.
		owner.contentText.getViewTreeObserver().removeOnPreDrawListener(this);
		// The duration grows with the text length: 12 lines give 480.
		owner.animDuration = owner.fullLines * 40;
		return true;
	}
}
