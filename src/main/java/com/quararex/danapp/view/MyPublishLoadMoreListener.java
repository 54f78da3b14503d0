/*
 * Load-more callback that appends the next page of the publish list, without a progress dialog.
 */
package com.quararex.danapp.view;

import android.common.framework.widget.ACScrollMoreListView;

final class MyPublishLoadMoreListener implements ACScrollMoreListView.LoadMoreListener {
	final MyPublishFragment fragment;

	MyPublishLoadMoreListener(MyPublishFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore() {
		this.fragment.loadData(false, false);
	}
}
