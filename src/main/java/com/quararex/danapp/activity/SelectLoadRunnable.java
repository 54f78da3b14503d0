package com.quararex.danapp.activity;

/**
 * Runs the base loadSelectInfo with the first-load and refresh flags given at construction.
 */
class SelectLoadRunnable implements Runnable {
    final SelectActivity_ activity;

    final boolean isRefresh;

    final boolean isRefreshClear;

    SelectLoadRunnable(SelectActivity_ activity,
                       boolean isRefresh, boolean isRefreshClear) {
        this.activity = activity;
        this.isRefresh = isRefresh;
        this.isRefreshClear = isRefreshClear;
    }

    @Override
    public void run() {
        SelectActivity_.callSuperLoadSelectInfo(activity, isRefresh, isRefreshClear);
    }

}
