/*
 * Resets the tab at parent.position to page 1 and re-enables load-more before loadData(false,
 * true), so the reload asks for the first page.
 */
package com.quararex.danapp.view;

class MessageRefreshRunnable implements Runnable {

    final RefreshCallback parent;

    MessageRefreshRunnable(RefreshCallback callback) {
        this.parent = callback;
    }

    @Override
    public void run() {
        parent.fragment.tabs.get(parent.position).page = 1;
        parent.fragment.tabs.get(parent.position).listView.setLoading(true);
        parent.fragment.tabs.get(parent.position).loadData(false, true);
    }
}
