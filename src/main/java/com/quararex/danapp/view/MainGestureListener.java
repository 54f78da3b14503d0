/*
 * Handles swipes on the page's root view. A left swipe opens the publish screen with a
 * slide-from-right transition, and a right swipe does nothing.
 */
package com.quararex.danapp.view;

import android.content.Intent;

import com.quararex.danapp.R;
import com.quararex.danapp.activity.PublishActivity_;

class MainGestureListener implements
		GestureView.GestureListener {

	final MainPage owner;
	
	MainGestureListener(MainPage owner){
		this.owner = owner;
	}

	@Override
	public void onSwipeLeft() {
		owner.startActivity(new Intent(owner.getActivity(), PublishActivity_.class));
		// Called right after startActivity so that the animation applies to that transition.
		owner.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	@Override
	public void onSwipeRight() {
		
	}

}
