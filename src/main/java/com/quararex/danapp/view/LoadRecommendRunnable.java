/*
 * Fetches the recommended banner entries in the background. It builds a signed request, calls the
 * service, and passes the result to MainPage.showRecommend for display on the UI thread; the
 * result is null if the call fails.
 */
package com.quararex.danapp.view;

import android.common.framework.core.DeviceInfo;
import android.common.framework.exception.FrameworkException;
import android.common.framework.util.Logger;

import com.quararex.danapp.model.http.request.RecommendFristRequest;
import com.quararex.danapp.model.http.response.RecommendFristResponse;
import com.quararex.danapp.ui.AppPrefs;

class LoadRecommendRunnable implements Runnable {

	final MainPage owner;

	LoadRecommendRunnable(MainPage owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		RecommendFristResponse response = null;
		RecommendFristRequest request = new RecommendFristRequest();
		request.setTimestr(AppPrefs.currentTimestamp());
		// The token is signed over the same timestamp string that the request carries.
		request.setToken(AppPrefs.sign(owner.getActivity(), request.getTimestr()));

		try {
			response = owner.getService().getRecommendFirst(AppPrefs.getUserId(owner.getActivity())+"", DeviceInfo.getInstance().getChannel(),request);
		} catch (FrameworkException e) {
			// The response stays null here, and ShowRecommendRunnable then leaves the banner
			// unchanged.
			Logger.logException(e);
		}
		owner.showRecommend(response);
	}
}
