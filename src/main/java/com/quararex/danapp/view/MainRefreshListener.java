/*
 * Pull-to-refresh callback that posts the reload to the UI thread, because the reload touches
 * pageNo and the list view.
 */
package com.quararex.danapp.view;

import android.common.framework.widget.ACPullToRefreshViewOld;

class MainRefreshListener implements ACPullToRefreshViewOld.RefreshListener {

	final MainPage owner;

	MainRefreshListener(MainPage owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh() {
		owner.getActivity().runOnUiThread(new MainRefreshRunnable(this));
	}
}
