package com.quararex.danapp.view;

import android.view.View;

/**
 * A retry repeats the load with the failed call's flags, so a retried first load shows progress
 * again.
 */
class RetryClickListener3 implements View.OnClickListener {
	private final LoadSelectListRunnable2 parent;

	RetryClickListener3(LoadSelectListRunnable2 loadSelectListRunnable) {
		parent = loadSelectListRunnable;
	}

	@Override
	public void onClick(View v) {
		parent.owner.loadData(parent.isRefresh, parent.isRefreshClear);
	}
}
