/*
 * Refreshes the owner's toggle state once the expand or collapse animator finishes; the other
 * animator callbacks do nothing.
 */
package com.elsavex.view;

import android.animation.Animator;

class ExpandAnimatorListener implements Animator.AnimatorListener {
	final TextViewExpandableAnimation owner;

	ExpandAnimatorListener(TextViewExpandableAnimation owner) {
		this.owner = owner;
	}

	public void onAnimationCancel(Animator animator) {
	}

	/**
	 * A cancelled Animator also receives onAnimationEnd, so cancelling an animation still
	 * refreshes the toggle state.
	 */
	public void onAnimationEnd(Animator animator) {
		owner.updateToggleState();
	}

	public void onAnimationRepeat(Animator animator) {
	}

	public void onAnimationStart(Animator animator) {
	}
}
