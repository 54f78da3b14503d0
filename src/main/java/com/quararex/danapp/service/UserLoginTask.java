/*
 * Logs the device in when no user is stored. The request carries the device id in its phone field
 * and the value of AppPrefs.getXingeToken, and is sent through the owning service's apiService
 * with the stored user id and device channel. The user from a successful response is saved with
 * AppPrefs.saveUser.
 */
package com.quararex.danapp.service;

import android.common.framework.core.DeviceInfo;
import android.common.framework.exception.FrameworkException;
import android.common.framework.util.Logger;

import com.quararex.danapp.model.http.request.UserLoginRequest;
import com.quararex.danapp.model.http.response.UserLoginResponse;
import com.quararex.danapp.ui.AppPrefs;

class UserLoginTask implements Runnable {

    final GetUserInfoService service;

    UserLoginTask(GetUserInfoService service) {
        this.service = service;
    }

    @Override
    public void run() {
        UserLoginRequest request = new UserLoginRequest();
        // The device id, not a phone number, goes into the phone field.
        request.setPhone(DeviceInfo.getInstance().getDeviceId());
        request.setXg_token(AppPrefs.getXingeToken(service));
        UserLoginResponse response = null;
        try {
            response = service.apiService.userLogin(
                    String.valueOf(AppPrefs.getUserId(service)), DeviceInfo
                            .getInstance().getChannel(), request);
        } catch (FrameworkException e) {
            // Logged only; response stays null and nothing is saved.
            Logger.logException(e);
        }

        // Here only isSuccess is checked before the response's user is saved.
        if (response != null && response.isSuccess()) {
            AppPrefs.saveUser(service, response.getUser());
        }
    }
}
