/*
 * Tells the server that one message was read. It builds a SelectReadmsgRequest with the message
 * id, timestamp and signed token, calls selectReadmsg through the fragment's service with the
 * stored user id and channel, and passes the result to fragment.handleReadResult.
 */
package com.quararex.danapp.view;

import android.common.framework.core.DeviceInfo;
import android.common.framework.exception.FrameworkException;
import android.common.framework.util.Logger;

import com.quararex.danapp.model.http.request.SelectReadmsgRequest;
import com.quararex.danapp.model.http.response.SelectReadmsgResponse;
import com.quararex.danapp.ui.AppPrefs;

class MarkReadTask implements Runnable {

    final long pId;
    final MessageFragment fragment;

    MarkReadTask(MessageFragment frag, long pId) {
        this.fragment = frag;
        this.pId = pId;
    }

    @Override
    public void run() {
        SelectReadmsgRequest request = new SelectReadmsgRequest();
        request.setP_id(pId);
        // Timestamp before token, since the token is signed from it.
        request.setTimestr(AppPrefs.currentTimestamp());
        request.setToken(AppPrefs.sign(fragment.getActivity(), request.getTimestr()));

        SelectReadmsgResponse response = null;
        try {
            response = fragment.getService().selectReadmsg(String.valueOf(AppPrefs.getUserId(fragment.getActivity())),
                    DeviceInfo.getInstance().getChannel(), request);
        } catch (FrameworkException e) {
            Logger.logException(e);
        }

        // Called even when the request failed, with a null response, so handleReadResult must
        // accept null.
        fragment.handleReadResult(response);
    }
}
