package com.quararex.danapp.activity;

import android.view.View;

/**
 * Closes the cancel popup and then finishes the publish activity, dropping what was being written.
 */
class PublishDismissFinishListener implements View.OnClickListener {
	final PublishActivity activity;

	PublishDismissFinishListener(PublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.cancelPopup.dismiss();
		activity.finish();
	}
}
