/*
 * Load-more callback for one pager tab. position picks the TabInfo, and loadData(false, false)
 * requests that tab's current pageNo without a progress dialog and appends the result.
 */
package com.quararex.danapp.view;

import android.common.framework.widget.ACScrollMoreListView;

final class MyJoinLoadMoreListener implements ACScrollMoreListView.LoadMoreListener {

	final MyJoinFragment.TabPagerAdapter pagerAdapter;
	final MyJoinFragment fragment;

	MyJoinLoadMoreListener(MyJoinFragment.TabPagerAdapter pagerAdapter, MyJoinFragment fragment, int position) {
		this.pagerAdapter = pagerAdapter;
		this.fragment = fragment;
		this.position = position;
	}

	final int position;

	@Override
	public void onLoadMore() {
		this.pagerAdapter.fragment.tabs.get(position).loadData(false, false);
	}
}
