/*
 * Applies a loaded page to MyPublishFragment's list. It ends the refresh and load-more indicators,
 * then replaces or appends the adapter's items according to the flags, advancing pageNo on success
 * and toasting a network error on failure. It also stops load-more once the adapter holds the
 * total, and shows the empty view only for a successful response whose total is 0.
 */
package com.quararex.danapp.view;

import android.view.View;

import com.quararex.danapp.R;
import com.quararex.danapp.model.http.response.SelectListResponse;

class SelectListUpdateTask implements Runnable {

    final MyPublishFragment owner;
    final boolean isRefresh;
    final SelectListResponse response;
    final boolean isRefreshClear;

    SelectListUpdateTask(MyPublishFragment owner, boolean isRefresh,
                         SelectListResponse response, boolean isRefreshClear) {
        this.owner = owner;
        this.isRefresh = isRefresh;
        this.response = response;
        this.isRefreshClear = isRefreshClear;
    }

    @Override
    public void run() {
        owner.refreshView.finishRefresh();
        owner.hideLoading();

        owner.listView.onLoadComplete();
        // isRefresh replaces items on success and keeps the old list on failure. isRefreshClear,
        // checked only when isRefresh is false, replaces on success and clears the list on
        // failure. With neither flag set, the page is appended.
        if (isRefresh) {
            if (response != null && response.isSuccess()) {
                owner.pageNo++;
                owner.adapter.setItems(response.getSelects());
                owner.adapter.notifyDataSetChanged();
            } else {
                owner.showToast(owner.getResources().getString(R.string.error_no_network));
            }
        } else {
            if (isRefreshClear) {
                if (response != null && response.isSuccess()) {
                    owner.pageNo++;
                    owner.adapter.setItems(response.getSelects());
                } else {
                    owner.adapter.setItems(null);
                    owner.showToast(owner.getResources().getString(R.string.error_no_network));
                }
                owner.adapter.notifyDataSetChanged();
            } else {
                if (response != null && response.isSuccess()) {
                    owner.pageNo++;
                    owner.adapter.appendItems(response.getSelects());
                    owner.adapter.notifyDataSetChanged();
                } else {
                    owner.showToast(owner.getResources().getString(R.string.error_no_network));
                }
            }
        }
        // Also checked for an unsuccessful non-null response. Example: total 23 at 10 per page
        // gives counts 10, 20, 23; at 23 <= 23 load-more is turned off.
        if (response != null && response.getTotal() <= owner.adapter.getCount()) {
            owner.listView.setLoading(false);
        }
        // A null or failed response hides the empty view, so an error is not shown as an empty
        // list.
        if (response != null && response.isSuccess() && response.getTotal() == 0) {
            owner.emptyView.setVisibility(View.VISIBLE);
        } else {
            owner.emptyView.setVisibility(View.GONE);
        }
    }
}
