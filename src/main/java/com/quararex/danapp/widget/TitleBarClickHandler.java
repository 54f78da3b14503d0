/*
 * Turns clicks on a TitleBar into double-click events, using the click time stored on the bar.
 */
package com.quararex.danapp.widget;

import android.view.View;

class TitleBarClickHandler implements View.OnClickListener {

	final TitleBar titleBar;

	TitleBarClickHandler(TitleBar titleBar) {
		this.titleBar = titleBar;
	}

	@Override
	public void onClick(View v) {
		// two clicks within 300 ms count as a double click
		if (System.currentTimeMillis() - titleBar.lastClickTime < 300 && titleBar.doubleClickListener != null) {
			// Resetting to 0 makes a third quick click start a new pair instead of firing again.
			titleBar.lastClickTime = 0;
			titleBar.doubleClickListener.onDoubleClick(v);
		} else {
			// Without a listener every click lands here and only records its time.
			titleBar.lastClickTime = System.currentTimeMillis();
		}
	}
}
