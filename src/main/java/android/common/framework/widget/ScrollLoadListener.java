/*
 * Starts a load only when scrolling becomes idle; onScroll does nothing.
 */
package android.common.framework.widget;

import android.view.View;
import android.widget.AbsListView;

class ScrollLoadListener implements AbsListView.OnScrollListener {

	final ACScrollMoreListView listView;
	
	ScrollLoadListener(ACScrollMoreListView listView) {
		this.listView = listView;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		// 滚动停止时
		case SCROLL_STATE_IDLE:
			// getCount includes the footer row, so with 20 rows the count is 21 and a load starts
			// once position 20 is visible; loading is set first so later idle events do nothing
			// until onLoadComplete.
			if (view.getLastVisiblePosition() >= view.getCount() - 1
					&& !listView.loading && listView.loadMoreEnabled) {
				listView.loading = true;
				listView.footerView.setVisibility(View.VISIBLE);
				if (listView.loadMoreListener != null) {
					listView.loadMoreListener.onLoadMore();
				}
			}
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}	
}
