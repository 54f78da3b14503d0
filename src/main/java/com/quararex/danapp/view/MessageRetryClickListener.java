/*
 * Click handler that reruns the owning task's tab load, passing that task's refresh flags
 * unchanged.
 */
package com.quararex.danapp.view;

import android.view.View;

final class MessageRetryClickListener implements View.OnClickListener {
	final LoadListTask owner;

	MessageRetryClickListener(LoadListTask owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		this.owner.tab.loadData(owner.isRefresh, owner.isRefreshClear);
	}
}
