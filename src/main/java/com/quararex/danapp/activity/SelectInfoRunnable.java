package com.quararex.danapp.activity;

import com.quararex.danapp.model.http.response.SelectInfoResponse;

/**
 * Runs the base showSelectInfo with a response and its first-load and refresh flags, all fixed at
 * construction.
 */
class SelectInfoRunnable implements Runnable {
    final SelectActivity_ activity;

    final SelectInfoResponse response;

    final boolean isRefresh;

    final boolean isRefreshClear;

    SelectInfoRunnable(SelectActivity_ activity,
                       SelectInfoResponse response, boolean isRefresh,
                       boolean isRefreshClear) {
        this.activity = activity;
        this.response = response;
        this.isRefresh = isRefresh;
        this.isRefreshClear = isRefreshClear;
    }

    @Override
    public void run() {
        SelectActivity_.callSuperShowSelectInfo(activity, response, isRefresh, isRefreshClear);
    }
}
