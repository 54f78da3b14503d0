/*
 * Loads one page of items for MyPublishFragment. It builds a request from the stored location, the
 * fragment's current pageNo, a page size of 10 and a signed timestamp, then calls the API service.
 * The response goes to onDataLoaded with the refresh flags the task was created with. pageNo is
 * only read here; SelectListUpdateTask advances it on success, so a failed load retries the same
 * page.
 */
package com.quararex.danapp.view;

import android.common.framework.exception.FrameworkException;
import android.common.framework.core.DeviceInfo;
import android.common.framework.util.Logger;
import android.view.ViewGroup;

import com.quararex.danapp.R;
import com.quararex.danapp.model.Location;
import com.quararex.danapp.model.http.request.SelectListRequest;
import com.quararex.danapp.model.http.response.SelectListResponse;
import com.quararex.danapp.ui.AppPrefs;
import com.quararex.danapp.ui.NoInternetHelper;

class SelectListTask implements Runnable {
    final MyPublishFragment owner;

    final boolean isRefresh;
    final boolean isRefreshClear;

    SelectListTask(MyPublishFragment owner, boolean isRefresh, boolean isRefreshClear) {
        this.owner = owner;
        this.isRefresh = isRefresh;
        this.isRefreshClear = isRefreshClear;
    }

    @Override
    public void run() {
        // 1.request
        SelectListResponse response = null;

        SelectListRequest request = new SelectListRequest();

        Location location = AppPrefs.loadLocation(owner.getActivity());
        // Without a stored location, the address and city fields are left unset.
        if (location != null) {
            // Sent as "latitude,longitude"; e.g. 31.2 and 121.5 give "31.2,121.5".
            request.setAdress(String.valueOf(location.getLatitude()) + ","
                    + String.valueOf(location.getLongitude()));
            request.setCtiy(location.getCity());
        }

        // Read unchanged; it is incremented only after a successful response, so the next call
        // fetches the following page.
        request.setNo(owner.pageNo);
        request.setNumber(10);
        request.setTimestr(AppPrefs.currentTimestamp());
        // The token signs the timestr set just above, so these two lines must stay in this order.
        request.setToken(AppPrefs.sign(owner.getActivity(), request.getTimestr()));
        request.setType(1);

        try {
            // 2.service invocation
            response = owner.getService().getSelectList(
                    String.valueOf(AppPrefs.getUserId(owner.getActivity())),
                    DeviceInfo.getInstance().getChannel(),
                    request);

        } catch (FrameworkException fe) {
            Logger.logException(fe);
            // hideLoading runs here because the no-network branch below returns without reaching
            // onDataLoaded.
            owner.hideLoading();
            // NETWORK_UNAVAILABLE on a first load shows the retry view and skips onDataLoaded. Any
            // other failure falls through with a null response.
            if( fe != null && fe.getStatusCode() == FrameworkException.ErrorCodes.NETWORK_UNAVAILABLE
                    && isRefresh) {
                // The no-network view goes into the fragment's layout_container. The retry
                // listener holds this task so a tap reuses its flags.
                NoInternetHelper.showNoInternetIn(owner.getActivity(),
                        (ViewGroup) owner.findView(R.id.layout_container),
                        0,
                        0,
                        new MyPublishRetryClickListener(this));
                return;
            }
        }
        owner.onDataLoaded(response, isRefresh, isRefreshClear);
    }
}
