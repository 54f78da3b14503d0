package com.quararex.danapp.activity;

import android.common.framework.widget.ACPullToRefreshViewOld;

class SelectRefreshListener implements ACPullToRefreshViewOld.RefreshListener {
    final SelectActivity activity;

    SelectRefreshListener(SelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Refresh work is posted to the UI thread, since the runnable changes the list view.
        activity.runOnUiThread(new SelectRefreshRunnable(this));
    }
}
