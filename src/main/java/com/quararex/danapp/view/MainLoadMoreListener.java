/*
 * Loads the next page when the list reaches its end; both flags false means append without the
 * loading view.
 */
package com.quararex.danapp.view;

import android.common.framework.widget.ACScrollMoreListView;

class MainLoadMoreListener implements ACScrollMoreListView.LoadMoreListener {

	final MainPage owner;

	MainLoadMoreListener(MainPage owner) {
		this.owner = owner;
	}

	@Override
	public void onLoadMore() {
		owner.loadData(false, false);
	}
}
