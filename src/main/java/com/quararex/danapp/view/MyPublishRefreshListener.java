/*
 * Pull-to-refresh callback that posts MyPublishRefreshRunnable to the UI thread, so the page reset
 * and reload run there.
 */
package com.quararex.danapp.view;

import android.common.framework.widget.ACPullToRefreshViewOld;

final class MyPublishRefreshListener implements ACPullToRefreshViewOld.RefreshListener {

	final MyPublishFragment fragment;

	MyPublishRefreshListener(MyPublishFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		this.fragment.getActivity().runOnUiThread(
				new MyPublishRefreshRunnable(this));
	}

}
