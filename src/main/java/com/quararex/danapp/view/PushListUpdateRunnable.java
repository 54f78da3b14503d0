/*
 * Applies a loaded page of push messages to a MessageFragment tab on the UI thread, in the same
 * way as the MyJoin list update. It ends the loading indicators, then replaces or appends the rows
 * by flag, raising page only on success. A null or failed response shows a network error toast.
 */
package com.quararex.danapp.view;

import android.view.View;

import com.quararex.danapp.R;
import com.quararex.danapp.model.http.response.SelectMylistResponse;

final class PushListUpdateRunnable implements Runnable {
	final boolean isRefresh;
	final MessageFragment.MessageTab owner;
	final boolean isRefreshClear;
	final SelectMylistResponse response;

	PushListUpdateRunnable(MessageFragment.MessageTab owner,
			boolean isRefresh, SelectMylistResponse response, boolean isRefreshClear) {
		this.owner = owner;
		this.isRefresh = isRefresh;
		this.response = response;
		this.isRefreshClear = isRefreshClear;
	}

	@Override
	public void run() {
		owner.fragment.hideLoading();
		owner.refreshView.finishRefresh();
		owner.listView.onLoadComplete();
		// isRefresh takes precedence over isRefreshClear. Each branch calls notifyDataSetChanged
		// only after changing the data.
		if (this.isRefresh) {
			if (this.response != null && response.isSuccess()) {
				owner.page++;
				owner.adapter.setData(response.getPushs());
				owner.adapter.notifyDataSetChanged();
			} else {
				owner.fragment.showToast(owner.fragment.getResources().getString(R.string.error_no_network));
			}
		} else if (this.isRefreshClear) {
			if (this.response != null && response.isSuccess()) {
				owner.page++;
				owner.adapter.setData(response.getPushs());
			} else {
				// A failed refresh-clear empties the list rather than keeping the old rows.
				owner.adapter.setData(null);
				owner.fragment.showToast(owner.fragment.getResources().getString(R.string.error_no_network));
			}
			owner.adapter.notifyDataSetChanged();
		} else {
			if (this.response != null && response.isSuccess()) {
				owner.page++;
				owner.adapter.appendData(response.getPushs());
				owner.adapter.notifyDataSetChanged();
			} else {
				owner.fragment.showToast(owner.fragment.getResources().getString(R.string.error_no_network));
			}
		}
		// Load-more stops once the adapter count reaches the reported total; for example, total 12
		// with 10 + 2 rows loaded.
		if (this.response != null
				&& response.getTotal() <= owner.adapter.getCount()) {
			owner.listView.setLoading(false);
		}
		// emptyText shows only for a successful result whose total is 0.
		if (this.response != null && response.isSuccess()
				&& response.getTotal() == 0) {
			owner.emptyText.setVisibility(View.VISIBLE);
		} else {
			owner.emptyText.setVisibility(View.GONE);
		}
	}
}
