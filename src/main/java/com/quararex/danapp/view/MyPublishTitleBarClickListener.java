/*
 * Toggles the sliding menu when the title bar menu button is tapped.
 */
package com.quararex.danapp.view;

import android.view.View;

final class MyPublishTitleBarClickListener implements View.OnClickListener {
	final MyPublishFragment fragment;

	MyPublishTitleBarClickListener(MyPublishFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getSlidingMenu().toggle();
	}
}
