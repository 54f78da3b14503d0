/*
 * Worker side of deleting one published item. It builds a signed delete request carrying the
 * item's s_id and calls the API service with the user id and device channel. It then hands the
 * response, or null when the call threw, to the fragment's onDeleted together with the item.
 */
package com.quararex.danapp.view;

import android.common.framework.exception.FrameworkException;
import android.common.framework.core.DeviceInfo;
import android.common.framework.util.Logger;

import com.quararex.danapp.model.Select;
import com.quararex.danapp.model.http.request.SelectDelselectRequest;
import com.quararex.danapp.model.http.response.SelectDelSelectResponse;
import com.quararex.danapp.ui.AppPrefs;

class SelectDelselectTask implements Runnable {
    final MyPublishFragment owner;
    final Select select;

    SelectDelselectTask(MyPublishFragment owner, Select select) {
        this.owner = owner;
        this.select = select;
    }

    @Override
    public void run() {
        SelectDelSelectResponse response = null;

        SelectDelselectRequest request = new SelectDelselectRequest();
        request.setTimestr(AppPrefs.currentTimestamp());
        // The token signs the same timestamp sent as timestr, so setTimestr must run before this
        // line reads it back.
        request.setToken(AppPrefs.sign(owner.getActivity(), request.getTimestr()));
        request.setS_id(select.getS_id());

        try {
            // 2.service invocation
            response = owner.getService().selectDelselect(
                    String.valueOf(AppPrefs.getUserId(owner.getActivity())),
                    DeviceInfo.getInstance().getChannel(),
                    request);
        } catch (FrameworkException fe) {
            // The exception is only logged; response stays null and still reaches onDeleted. Only
            // FrameworkException is caught here.
            Logger.logException(fe);
        }

        owner.onDeleted(response, select);
    }
}
