/*
 * Load-more hook for one tab of MessageFragment: when the list reaches its end, it asks the tab at
 * the stored position to load more data.
 */
package com.quararex.danapp.view;

import android.common.framework.widget.ACScrollMoreListView;

class LoadMoreCallback implements ACScrollMoreListView.LoadMoreListener {

    final MessageFragment.TabPagerAdapter adapter;
    final MessageFragment fragment;
    final int position;

    LoadMoreCallback(MessageFragment.TabPagerAdapter adapter, MessageFragment frag, int position) {
        this.adapter = adapter;
        this.fragment = frag;
        this.position = position;
    }

    @Override
    public void onLoadMore() {
        // Both flags false mark this as a load-more rather than a refresh.
        fragment.tabs.get(position).loadData(false, false);
    }
}
