/*
 * Closes the full-screen image activity when the view it is attached to is clicked.
 */
package com.quararex.danapp.activity;

import android.view.View;

class FullScreenCloseListener implements View.OnClickListener {
	final FullScreenImageViewActivity activity;

	FullScreenCloseListener(FullScreenImageViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
