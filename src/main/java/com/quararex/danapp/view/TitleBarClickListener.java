/*
 * Double-tapping the title bar jumps the list back to the top.
 */
package com.quararex.danapp.view;

import android.view.View;

import com.quararex.danapp.widget.TitleBar;

class TitleBarClickListener implements TitleBar.OnDoubleClickListener {

	final MainPage owner;

	TitleBarClickListener(MainPage owner) {
		this.owner = owner;
	}
	
	@Override
	public void onDoubleClick(View v) {

		owner.listView.requestFocusFromTouch();
		// Position 0 is the banner header, so the list shows from its very start.
		owner.listView.setSelection(0);
	}

}
