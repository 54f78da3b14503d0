/*
 * Retry handler for the no-network overlay. It reruns the failed tab load with its original flags
 * and an unchanged pageNo.
 */
package com.quararex.danapp.view;

import android.view.View;

final class MyJoinRetryClickListener implements View.OnClickListener {
	final MyJoinLoadSelectListRunnable loader;

	MyJoinRetryClickListener(MyJoinLoadSelectListRunnable loader) {
		this.loader = loader;
	}

	@Override
	public void onClick(View v) {
		this.loader.tabInfo.loadData(loader.isRefresh, loader.isRefreshClear);
	}
}
