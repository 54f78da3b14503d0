/*
 * Pull-to-refresh callback for one MyJoin tab. It posts a MyJoinRefreshRunnable to the UI thread,
 * so the page reset and list changes happen there whichever thread calls onRefresh.
 */
package com.quararex.danapp.view;

import android.common.framework.widget.ACPullToRefreshViewOld;

final class MyJoinRefreshListener implements ACPullToRefreshViewOld.RefreshListener {

	final MyJoinFragment.TabPagerAdapter pagerAdapter;
	final MyJoinFragment fragment;

	MyJoinRefreshListener(MyJoinFragment.TabPagerAdapter pagerAdapter, MyJoinFragment fragment,
			int position) {
		this.pagerAdapter = pagerAdapter;
		this.fragment = fragment;
		this.position = position;
	}

	final int position;

	@Override
	public void onRefresh() {

		this.pagerAdapter.fragment.getActivity().runOnUiThread(
				new MyJoinRefreshRunnable(this));
	}

}
