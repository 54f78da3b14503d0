package com.quararex.danapp.view;

import android.common.framework.widget.ACPullToRefreshViewOld;

class RefreshListener implements ACPullToRefreshViewOld.RefreshListener {

	final MainPage owner;

	RefreshListener(MainPage owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh() {
		// Posts the reset to the UI thread, where pageNo and the list are changed.
		owner.getActivity().runOnUiThread(new RefreshRunnable2(this));
	}
}
