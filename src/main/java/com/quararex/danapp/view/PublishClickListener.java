/*
 * Title-bar action button that opens the publish screen, using the same slide-in-from-right
 * transition as a left swipe on the page.
 */
package com.quararex.danapp.view;

import android.content.Intent;
import android.view.View;

import com.quararex.danapp.R;
import com.quararex.danapp.activity.PublishActivity_;

class PublishClickListener implements View.OnClickListener {

	final MainPage owner;

	PublishClickListener(MainPage owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.startActivity(new Intent(owner.getActivity(), PublishActivity_.class));
		owner.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
}
