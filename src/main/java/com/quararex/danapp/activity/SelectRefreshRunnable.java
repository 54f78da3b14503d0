package com.quararex.danapp.activity;

/**
 * Carries out a pull-to-refresh on the UI thread.
 */
class SelectRefreshRunnable implements Runnable {
    final SelectRefreshListener parent;

    SelectRefreshRunnable(SelectRefreshListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // pageNo goes back to 1 before loading, so the reload starts from the first page. The true
        // second flag marks the load as a refresh.
        parent.activity.pageNo = 1;
        parent.activity.listView.setLoading(true);
        parent.activity.loadSelectInfo(false, true);
    }
}
