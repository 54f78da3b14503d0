package com.quararex.danapp.activity;

import android.common.framework.widget.ACScrollMoreListView;

/**
 * When the list reaches its end, asks the select activity for the next page with both load flags
 * false. pageNo is left as it is, unlike a refresh.
 */
class SelectLoadMoreListener implements ACScrollMoreListView.LoadMoreListener {
    final SelectActivity activity;

    SelectLoadMoreListener(SelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadSelectInfo(false, false);
    }
}
