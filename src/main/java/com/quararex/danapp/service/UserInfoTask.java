/*
 * Refreshes the stored user on the worker thread that GetUserInfoService starts. It builds a
 * UserInfoRequest, signs it, calls userInfo through the service's apiService with the stored user
 * id and device channel, and writes the returned user back with AppPrefs.saveUser.
 */
package com.quararex.danapp.service;

import android.common.framework.core.DeviceInfo;
import android.common.framework.exception.FrameworkException;
import android.common.framework.util.Logger;

import com.quararex.danapp.model.http.request.UserInfoRequest;
import com.quararex.danapp.model.http.response.UserInfoResponse;
import com.quararex.danapp.ui.AppPrefs;

class UserInfoTask implements Runnable {

    final GetUserInfoService service;

    UserInfoTask(GetUserInfoService service) {
        this.service = service;
    }

    @Override
    public void run() {
        UserInfoRequest request = new UserInfoRequest();
        request.setTimestr(AppPrefs.currentTimestamp());
        // Set after timestr because the token is derived from that exact timestamp.
        request.setToken(AppPrefs.sign(service, request.getTimestr()));

        UserInfoResponse response = null;
        try {
            response = service.apiService.userInfo(
                    String.valueOf(AppPrefs.getUserId(service)), DeviceInfo
                            .getInstance().getChannel(), request);
        } catch (FrameworkException e) {
            // Failure is logged and leaves response null, so the stored user stays as it was.
            Logger.logException(e);
        }

        // A user is saved only when the call succeeded and returned a non-null user.
        if (response != null && response.isSuccess()
                && response.getUser() != null) {
            AppPrefs.saveUser(service, response.getUser());
        }
    }
}
