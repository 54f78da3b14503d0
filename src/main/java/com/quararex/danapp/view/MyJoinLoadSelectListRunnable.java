/*
 * Fetches one page of a MyJoin tab's list on a background thread. It hands the response, or null
 * after a failure, to TabInfo.onDataLoaded with the same refresh flags. The request carries the
 * saved location when there is one, the tab's pageNo and type, a page size of 10, and a token
 * signed over the request timestamp.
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

final class MyJoinLoadSelectListRunnable implements Runnable {

	final boolean isRefresh;
	final MyJoinFragment.TabInfo tabInfo;
	final boolean isRefreshClear;

	MyJoinLoadSelectListRunnable(MyJoinFragment.TabInfo tabInfo, boolean isRefresh,
			boolean isRefreshClear) {
		this.tabInfo = tabInfo;
		this.isRefresh = isRefresh;
		this.isRefreshClear = isRefreshClear;
	}

	@Override
	public void run() {

		SelectListResponse response = null;
		SelectListRequest request = new SelectListRequest();
		Location location = AppPrefs.loadLocation(this.tabInfo.fragment
				.getActivity());
		// With no saved location, the address and city are simply not set.
		if (location != null) {
			request.setAdress(location.getLatitude() + "," + location.getLongitude());
			request.setCtiy(location.getCity());
		}
		request.setNo(this.tabInfo.pageNo);
		request.setNumber(10);
		// The timestamp must be set before signing, since the token is computed from
		// request.getTimestr().
		request.setTimestr(AppPrefs.currentTimestamp());
		request.setToken(AppPrefs.sign(this.tabInfo.fragment.getActivity(),
				request.getTimestr()));
		request.setType(this.tabInfo.type);
		try {
			// The user id goes out as a string, and the channel comes from DeviceInfo.
			response = this.tabInfo.fragment.getService().getSelectList(
					AppPrefs.getUserId(this.tabInfo.fragment.getActivity()) + "",
					DeviceInfo.getInstance().getChannel(), request);
		} catch (FrameworkException e) {
			Logger.logException(e);
			this.tabInfo.fragment.hideLoading();
			// NETWORK_UNAVAILABLE on a first load shows the retry overlay and returns without a
			// result callback. Any other failure continues with a null response, which the UI
			// reports as a toast.
			if (e != null && e.getStatusCode() == FrameworkException.ErrorCodes.NETWORK_UNAVAILABLE) {
				if (isRefresh) {
					// The overlay goes into layout_container. Its retry button calls loadData
					// again with this runnable's flags.
					NoInternetHelper.showNoInternetIn(this.tabInfo.fragment
							.getActivity(), (ViewGroup) this.tabInfo.fragment
							.findView(R.id.layout_container), 0, 0,
							new MyJoinRetryClickListener(this));
					return;
				}
			}
		}
		tabInfo.onDataLoaded(response, isRefresh, isRefreshClear);
	}

}
