/*
 * Loads one page of a message tab in the background. It builds a signed SelectMylistRequest with
 * the tab's type and page, calls selectMylist through the fragment's service, and hands the
 * response to tab.onDataLoaded with both refresh flags.
 */
package com.quararex.danapp.view;

import android.common.framework.core.DeviceInfo;
import android.common.framework.exception.FrameworkException;
import android.common.framework.util.Logger;
import android.view.ViewGroup;

import com.quararex.danapp.R;
import com.quararex.danapp.model.http.request.SelectMylistRequest;
import com.quararex.danapp.model.http.response.SelectMylistResponse;
import com.quararex.danapp.ui.AppPrefs;
import com.quararex.danapp.ui.NoInternetHelper;

class LoadListTask implements Runnable {

    final MessageFragment.MessageTab tab;
    /**
     * Both flags are passed unchanged to onDataLoaded; isRefresh also decides whether the
     * no-network view can appear.
     */
    final boolean isRefresh;
    final boolean isRefreshClear;

    LoadListTask(MessageFragment.MessageTab tab, boolean isRefresh, boolean isRefreshClear) {
        this.tab = tab;
        this.isRefresh = isRefresh;
        this.isRefreshClear = isRefreshClear;
    }

    @Override
    public void run() {
        SelectMylistRequest request = new SelectMylistRequest();
        request.setTimestr(AppPrefs.currentTimestamp());
        request.setToken(AppPrefs.sign(tab.fragment.getActivity(), request.getTimestr()));
        request.setType(tab.type);
        request.setNo(tab.page);
        // Fixed page size of 10 items, with tab.page sent as the page number.
        request.setNumber(10);
        SelectMylistResponse response = null;
        try {
            response = tab.fragment.getService().selectMylist(String.valueOf(AppPrefs.getUserId(tab.fragment.getActivity())),
                    DeviceInfo.getInstance().getChannel(),
                    request);
        } catch (FrameworkException e) {
            Logger.logException(e);
            // The loading indicator is hidden on any FrameworkException.
            tab.fragment.hideLoading();
            // NETWORK_UNAVAILABLE: show the no-network view with a retry action
            if (e != null && e.getStatusCode() == FrameworkException.ErrorCodes.NETWORK_UNAVAILABLE && isRefresh) {
                // The retry listener receives this task; returning here skips onDataLoaded for
                // this load.
                NoInternetHelper.showNoInternetIn(tab.fragment.getActivity(), (ViewGroup) tab.fragment.findView(R.id.layout_container), 0, 0, new MessageRetryClickListener(this));
                return;
            }
        }

        // Reached with a null response on any other failure, including a network failure while
        // loading more, so onDataLoaded must accept null.
        tab.onDataLoaded(response, isRefresh, isRefreshClear);
    }
}
