package com.quararex.danapp.activity;

import com.quararex.danapp.view.GestureView;

/**
 * Maps a right swipe on the publish screen to the activity's back handling. A left swipe is
 * ignored.
 */
class PublishGestureListener implements GestureView.GestureListener {
	final PublishActivity activity;

	PublishGestureListener(PublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSwipeLeft() {
	}

	@Override
	public void onSwipeRight() {
		activity.onBackPressed();
	}
}
