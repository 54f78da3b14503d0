/*
 * Restarts a tab's list from page 1. It re-enables load-more on the tab's list view, then loads
 * with isRefreshClear set, so the result replaces the rows with no progress dialog.
 */
package com.quararex.danapp.view;

final class MyJoinRefreshRunnable implements Runnable {

	final MyJoinRefreshListener listener;

	MyJoinRefreshRunnable(MyJoinRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		this.listener.pagerAdapter.fragment.tabs.get(this.listener.position).pageNo = 1;
		this.listener.pagerAdapter.fragment.tabs.get(this.listener.position).listView
				.setLoading(true);
		this.listener.pagerAdapter.fragment.tabs.get(this.listener.position)
				.loadData(false, true);

	}
}
