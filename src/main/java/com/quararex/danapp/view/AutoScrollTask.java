/*
 * Timer task that moves each banner-advance step from the timer's thread onto the UI thread.
 */
package com.quararex.danapp.view;

import java.util.TimerTask;

class AutoScrollTask extends TimerTask{

	final MainPage owner;

	AutoScrollTask(MainPage owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.getActivity().runOnUiThread(new BannerAdvanceRunnable(this));
	}
}
