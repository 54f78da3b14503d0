/*
 * Fetches one page of list entries in the background and hands the result to
 * MainPage.showSelectList. The request carries the saved location, the shared pageNo, a page size
 * of 10 and a signed timestamp. The two flags pass unchanged to the display step and to the retry
 * listener, so a retry repeats the same kind of load.
 */
package com.quararex.danapp.view;

import android.common.framework.core.DeviceInfo;
import android.common.framework.exception.FrameworkException;
import android.common.framework.util.Logger;
import android.view.ViewGroup;

import com.quararex.danapp.R;
import com.quararex.danapp.model.Location;
import com.quararex.danapp.model.http.request.SelectListRequest;
import com.quararex.danapp.model.http.response.SelectListResponse;
import com.quararex.danapp.ui.AppPrefs;
import com.quararex.danapp.ui.NoInternetHelper;

class MainLoadSelectListRunnable implements Runnable {

	/**
	 * True for a first load, which shows the loading view and may show the retry view when the
	 * network is lost.
	 */
	final boolean isRefresh;
	/**
	 * True for pull-to-refresh, which replaces the list contents instead of appending to them.
	 */
	final boolean isRefreshClear;
	final MainPage owner;

	MainLoadSelectListRunnable(MainPage owner, boolean isRefresh, boolean isRefreshClear) {
		this.owner = owner;
		this.isRefresh = isRefresh;
		this.isRefreshClear = isRefreshClear;
	}

	@Override
	public void run() {
		SelectListResponse selectListResponse = null;
		SelectListRequest request = new SelectListRequest();
		Location location = AppPrefs.loadLocation(owner.getActivity());
		// Without a saved location, the address and city fields are left unset.
		if (location != null){
			request.setAdress(location.getLatitude()+","+location.getLongitude());
			request.setCtiy(location.getCity());
		}
		// pageNo only advances in the display step after a successful response, so a failed page
		// is requested again on the next load.
		request.setNo(owner.pageNo);
		request.setNumber(10);
		request.setTimestr(AppPrefs.currentTimestamp());
		request.setToken(AppPrefs.sign(owner.getActivity(), request.getTimestr()));
		request.setType(0);

		try {
			selectListResponse = owner.getService().getSelectList(AppPrefs.getUserId(owner.getActivity())+"", DeviceInfo.getInstance().getChannel(), request);
		} catch (FrameworkException e) {
			Logger.logException(e);
			// Hidden here because the retry path below returns without reaching the display step,
			// which would otherwise hide it.
			owner.hideLoading();
			// Only NETWORK_UNAVAILABLE on a first load shows the retry view and stops. Every other
			// failure falls through with a null response, which the display step reports as a
			// network error.
			if (e != null && e.getStatusCode() == FrameworkException.ErrorCodes.NETWORK_UNAVAILABLE && isRefresh) {
				// The retry listener reruns loadData with this job's flags.
				NoInternetHelper.showNoInternetIn(owner.getActivity(),
						(ViewGroup) owner.findView(R.id.layout_container), 0, 0,
						new MainRetryClickListener(this));
				return;
			}
		}

		owner.showSelectList(selectListResponse, isRefresh, isRefreshClear);
	}
}
