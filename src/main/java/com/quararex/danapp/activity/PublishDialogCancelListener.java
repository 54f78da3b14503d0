package com.quararex.danapp.activity;

import android.view.View;

/**
 * Closes the publish screen's cancel popup on a click, leaving the screen open.
 */
class PublishDialogCancelListener implements View.OnClickListener {
	final PublishActivity activity;

	PublishDialogCancelListener(PublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.cancelPopup.dismiss();
	}
}
