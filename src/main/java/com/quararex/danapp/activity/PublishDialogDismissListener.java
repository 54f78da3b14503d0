package com.quararex.danapp.activity;

import android.view.View;

/**
 * Closes the picture-source popup without choosing a source.
 */
class PublishDialogDismissListener implements View.OnClickListener {

	final PublishActivity activity;

	PublishDialogDismissListener(PublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.selectPopup.dismiss();
	}
}
