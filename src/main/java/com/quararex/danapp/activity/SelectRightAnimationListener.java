/*
 * Listens to the right "+1" animation; only its end does anything, and start and repeat are empty.
 */
package com.quararex.danapp.activity;

import android.view.View;
import android.view.animation.Animation;

import com.quararex.danapp.R;

/**
 * Hides the right "+1" once its animation ends.
 */
class SelectRightAnimationListener implements Animation.AnimationListener {
	final SelectActivity activity;

	SelectRightAnimationListener(SelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// INVISIBLE, not GONE, keeps the layout steady. The id is looked up on each call, so the
		// current content view must contain it.
		activity.findViewById(R.id.iv_select_good_right).setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
