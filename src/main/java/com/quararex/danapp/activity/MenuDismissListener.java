package com.quararex.danapp.activity;

import android.view.View;

/**
 * Closes the exit popup on a click and leaves the menu activity running.
 */
class MenuDismissListener implements View.OnClickListener {

	final MenuBaseActivity activity;

	MenuDismissListener(MenuBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.exitPopup.dismiss();
	}
}
