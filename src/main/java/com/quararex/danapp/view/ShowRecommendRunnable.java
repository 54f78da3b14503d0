/*
 * Applies the fetched recommendations to the banner on the UI thread and starts auto-scroll: the
 * first advance comes after 4 seconds, then one every 4 seconds. A null or failed response, or a
 * null list, leaves both the banner and the timer untouched.
 */
package com.quararex.danapp.view;

import android.common.framework.util.Logger;

import com.quararex.danapp.model.http.response.RecommendFristResponse;

class ShowRecommendRunnable implements Runnable {

	final MainPage owner;
	final RecommendFristResponse response;

	ShowRecommendRunnable(MainPage owner, RecommendFristResponse response) {
		this.owner = owner;
		this.response = response;
	}

	@Override
	public void run() {
		if (response != null && response.isSuccess()) {
			if (response.getRecommends() != null) {
				try {
					owner.bannerAdapter.setRecommends(response.getRecommends());
					owner.timer.schedule(owner.timerTask, 4000, 4000);
				} catch (Exception e) {
					Logger.logException(e);
				}
			}
		} 
	}
}
