/*
 * Applies a loaded page to a MyJoin tab on the UI thread. It first ends the loading indicators.
 * Then, by flag, it replaces the rows (full load or pull-to-refresh) or appends them (load more),
 * raising pageNo only on a successful response. A null or failed response shows a network error
 * toast. Last, it sets load-more and the empty message from the response total.
 */
package com.quararex.danapp.view;

import android.view.View;

import com.quararex.danapp.R;
import com.quararex.danapp.model.http.response.SelectListResponse;

final class MyJoinShowSelectListRunnable implements Runnable {
	final MyJoinFragment.TabInfo tabInfo;
	final boolean isRefresh;
	final SelectListResponse response;
	final boolean isRefreshClear;

	MyJoinShowSelectListRunnable(MyJoinFragment.TabInfo tabInfo, boolean isRefresh,
			SelectListResponse response, boolean isRefreshClear) {
		this.tabInfo = tabInfo;
		this.isRefresh = isRefresh;
		this.response = response;
		this.isRefreshClear = isRefreshClear;
	}

	@Override
	public void run() {
		this.tabInfo.fragment.hideLoading();
		this.tabInfo.refreshView.finishRefresh();
		this.tabInfo.listView.onLoadComplete();
		// isRefresh is checked first, so it wins if both flags are set.
		if (this.isRefresh) {
			if (this.response != null && response.isSuccess()) {
				this.tabInfo.pageNo++;
				this.tabInfo.adapter.setItems(response.getSelects());
				this.tabInfo.adapter.notifyDataSetChanged();
			} else {
				this.tabInfo.fragment.showToast(this.tabInfo.fragment
						.getResources()
						.getString(R.string.error_no_network));
			}
		} else if (isRefreshClear) {
			if (this.response != null && response.isSuccess()) {
				this.tabInfo.pageNo++;
				this.tabInfo.adapter.setItems(response.getSelects());
			} else {
				// A failed pull-to-refresh empties the list instead of keeping the old rows.
				this.tabInfo.adapter.setItems(null);
				this.tabInfo.fragment
						.showToast(this.tabInfo.fragment
								.getResources()
								.getString(R.string.error_no_network));
			}
			this.tabInfo.adapter.notifyDataSetChanged();
		} else {
			if (this.response != null && response.isSuccess()) {
				this.tabInfo.pageNo++;
				this.tabInfo.adapter.appendItems(response.getSelects());
				this.tabInfo.adapter.notifyDataSetChanged();
			} else {
				this.tabInfo.fragment.showToast(this.tabInfo.fragment
						.getResources()
						.getString(R.string.error_no_network));
			}
		}
		// Stops load-more once the adapter holds the whole total; for example, total 25 after
		// pages of 10, 10 and 5 gives 25 rows. This check also runs for an unsuccessful but
		// non-null response.
		if (this.response != null
				&& response.getTotal() <= this.tabInfo.adapter.getCount()) {
			this.tabInfo.listView.setLoading(false);
		}
		// The empty message shows only for a successful response whose total is 0; a failure hides
		// it.
		if (this.response != null && response.isSuccess()
				&& response.getTotal() == 0) {
			this.tabInfo.emptyView.setVisibility(View.VISIBLE);
		} else {
			this.tabInfo.emptyView.setVisibility(View.GONE);
		}

	}
}
