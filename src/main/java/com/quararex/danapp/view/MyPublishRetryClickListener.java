package com.quararex.danapp.view;

import android.view.View;

/**
 * Retry button on the no-network view. It reruns the load with the original isRefresh and
 * isRefreshClear flags.
 */
class MyPublishRetryClickListener implements View.OnClickListener {

    final SelectListTask owner;

    MyPublishRetryClickListener(SelectListTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // reload data
        owner.owner.loadData(owner.isRefresh, owner.isRefreshClear);
    }
}
