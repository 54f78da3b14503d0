/*
 * Applies a fetched page to the list on the UI thread. It first ends the refresh, loading and
 * load-more indicators, then updates the adapter according to the flags. Success advances pageNo
 * so the next load asks for the following page; a null or unsuccessful response shows a
 * network-error toast and leaves pageNo as it was.
 */
package com.quararex.danapp.view;

import com.quararex.danapp.R;
import com.quararex.danapp.model.http.response.SelectListResponse;

class MainShowSelectListRunnable implements Runnable {

	final MainPage owner;
	final boolean isRefresh;
	final SelectListResponse response;
	final boolean isRefreshClear;

	MainShowSelectListRunnable(MainPage owner, boolean isRefresh, SelectListResponse response,
			boolean isRefreshClear) {
		this.owner = owner;
		this.isRefresh = isRefresh;
		this.response = response;
		this.isRefreshClear = isRefreshClear;
	}

	@Override
	public void run() {
		// All three indicators end here, whatever the outcome.
		owner.refreshView.finishRefresh();
		owner.hideLoading();
		owner.listView.onLoadComplete();
		if (isRefresh) {
			if (response != null && response.isSuccess()) {
				owner.pageNo++;
				owner.selectAdapter.setSelects(response.getSelects());
				owner.selectAdapter.notifyDataSetChanged();
			} else {
				owner.showToast(owner.getResources().getString(R.string.error_no_network));
			}
		} else {
			if (isRefreshClear){
				if (response != null && response.isSuccess()) {
					owner.pageNo++;
					owner.selectAdapter.setSelects(response.getSelects());
				} else {
					// A failed pull-to-refresh empties the list instead of keeping the old
					// entries.
					owner.selectAdapter.setSelects(null);
					owner.showToast(owner.getResources().getString(R.string.error_no_network));
				}
				owner.selectAdapter.notifyDataSetChanged();
			} else {
				if (response != null && response.isSuccess()) {
					owner.pageNo++;
					owner.selectAdapter.addSelects(response.getSelects());
					owner.selectAdapter.notifyDataSetChanged();
				} else {
					owner.showToast(owner.getResources().getString(R.string.error_no_network));
				}
			}
		}
		
		// Load-more is turned off once the server's total is reached, for example a total of 20
		// with 20 entries loaded; a null response changes nothing here.
		if (response != null && response.getTotal() <= owner.selectAdapter.getCount()){
			owner.listView.setLoading(false);
		}
	}
}
