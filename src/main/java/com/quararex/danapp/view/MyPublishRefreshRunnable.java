/*
 * Restarts the publish list at page 1. It re-enables load-more and reloads in replace mode without
 * a progress dialog.
 */
package com.quararex.danapp.view;

final class MyPublishRefreshRunnable implements Runnable {

	final MyPublishRefreshListener listener;
	
	MyPublishRefreshRunnable(MyPublishRefreshListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		this.listener.fragment.pageNo = 1;
		this.listener.fragment.listView.setLoading(true);
		this.listener.fragment.loadData(false, true);

	}
}
