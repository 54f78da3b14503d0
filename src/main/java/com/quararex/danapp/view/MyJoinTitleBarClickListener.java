/*
 * Title bar menu button handler that opens or closes the fragment's sliding menu.
 */
package com.quararex.danapp.view;

import android.view.View;

final class MyJoinTitleBarClickListener implements View.OnClickListener {

	final MyJoinFragment fragment;

	MyJoinTitleBarClickListener(MyJoinFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getSlidingMenu().toggle();
	}
}
