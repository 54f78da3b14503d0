package com.quararex.danapp.activity;

import android.view.View;

/**
 * Closes the exit popup and then finishes the menu activity, so confirming the exit popup leaves
 * that screen.
 */
class MenuDismissFinishListener implements View.OnClickListener {

	final MenuBaseActivity activity;

	MenuDismissFinishListener(MenuBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.exitPopup.dismiss();
		activity.finish();
	}
}
