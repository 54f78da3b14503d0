/*
 * Title-bar menu button that opens or closes the sliding side menu.
 */
package com.quararex.danapp.view;

import android.view.View;

class TitleLeftClickListener implements View.OnClickListener {

	final MainPage owner;

	TitleLeftClickListener(MainPage owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.getSlidingMenu().toggle();
	}
}
