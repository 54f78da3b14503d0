package com.quararex.danapp.activity;

import com.quararex.danapp.R;
import com.quararex.danapp.view.GestureView;

/**
 * Maps a right swipe on the select screen to closing it with a slide-right transition. A left
 * swipe is ignored.
 */
class SelectGestureListener implements GestureView.GestureListener {
	final SelectActivity activity;

	SelectGestureListener(SelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSwipeLeft() {
		
	}

	@Override
	public void onSwipeRight() {
        activity.finish();
        // The transition is set just after finish, so it is the animation used when leaving this
        // screen.
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
}
