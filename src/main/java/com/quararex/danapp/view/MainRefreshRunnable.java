/*
 * Restarts paging on pull-to-refresh: it sets page 1, re-enables load-more, and starts a load that
 * replaces the list.
 */
package com.quararex.danapp.view;

class MainRefreshRunnable implements Runnable {

	private final MainRefreshListener parent;

	MainRefreshRunnable(MainRefreshListener refreshListener) {
		parent = refreshListener;
	}

	@Override
	public void run() {
		// Reset before loadData so that the request asks for page 1.
		parent.owner.pageNo = 1;
		parent.owner.listView.setLoading(true);
		parent.owner.loadData(false, true);
	}

}
