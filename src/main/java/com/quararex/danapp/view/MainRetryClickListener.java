/*
 * Retry handler for the no-network view; it repeats the failed load with the same flags, so the
 * loading view shows again.
 */
package com.quararex.danapp.view;

import android.view.View;

class MainRetryClickListener implements View.OnClickListener {
	private final MainLoadSelectListRunnable parent;

	MainRetryClickListener(MainLoadSelectListRunnable mainLoadSelectListRunnable) {
		parent = mainLoadSelectListRunnable;
	}

	@Override
	public void onClick(View v) {
		parent.owner.loadData(parent.isRefresh, parent.isRefreshClear);
	}
}
