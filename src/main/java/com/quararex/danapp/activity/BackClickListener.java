/*
 * Click listener that forwards any tap on its view to the held SelectActivity's onBackPressed.
 */
package com.quararex.danapp.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final SelectActivity activity;

	BackClickListener(SelectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
