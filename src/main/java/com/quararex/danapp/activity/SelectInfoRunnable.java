package com.quararex.danapp.activity;

import com.quararex.danapp.model.http.response.SelectInfoResponse;

/**
 * Runs the base showSelectInfo with a response and its refresh and loadMore flags, all fixed at
 * construction.
 */
class SelectInfoRunnable implements Runnable {
    final SelectActivity_ activity;

    final SelectInfoResponse response;

    final boolean refresh;

    final boolean loadMore;

    SelectInfoRunnable(SelectActivity_ activity,
                       SelectInfoResponse response, boolean refresh,
                       boolean loadMore) {
        this.activity = activity;
        this.response = response;
        this.refresh = refresh;
        this.loadMore = loadMore;
    }

    @Override
    public void run() {
        SelectActivity_.callSuperShowSelectInfo(activity, response, refresh, loadMore);
    }
}
