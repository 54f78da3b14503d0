package com.quararex.danapp.activity;

/**
 * Runs the base loadSelectInfo with the refresh and loadMore flags given at construction.
 */
class SelectFlagRunnable implements Runnable {
    final SelectActivity_ activity;

    final boolean refresh;

    final boolean loadMore;

    SelectFlagRunnable(SelectActivity_ activity,
                       boolean refresh, boolean loadMore) {
        this.activity = activity;
        this.refresh = refresh;
        this.loadMore = loadMore;
    }

    @Override
    public void run() {
        SelectActivity_.callSuperLoadSelectInfo(activity, refresh, loadMore);
    }

}
