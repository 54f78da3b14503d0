/*
 * Pull-to-refresh hook for one MessageFragment tab; it keeps the adapter, the fragment and the tab
 * position for the runnable it posts.
 */
package com.quararex.danapp.view;

import android.common.framework.widget.ACPullToRefreshViewOld;

class RefreshCallback implements ACPullToRefreshViewOld.RefreshListener {

    final MessageFragment.TabPagerAdapter adapter;
    final MessageFragment fragment;
    final int position;

    RefreshCallback(MessageFragment.TabPagerAdapter adapter, MessageFragment frag, int position) {
        this.adapter = adapter;
        this.fragment = frag;
        this.position = position;
    }

    @Override
    public void onRefresh() {
        // Posts a MessageRefreshRunnable holding this callback to the UI thread; the fragment must
        // still be attached, because getActivity() returns null otherwise.
        fragment.getActivity().runOnUiThread(new MessageRefreshRunnable(this));
    }
}
