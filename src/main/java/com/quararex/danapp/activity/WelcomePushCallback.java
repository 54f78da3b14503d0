package com.quararex.danapp.activity;

import android.content.Intent;

import com.quararex.danapp.service.GetUserInfoService;
import com.quararex.danapp.ui.AppPrefs;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;

/**
 * Handles the push registration result. On success it saves the push token, then starts the
 * user-info service. On failure it starts the same service without saving a token, so the service
 * starts either way.
 */
class WelcomePushCallback implements XGIOperateCallback {

    final WelcomeActivity activity;

    WelcomePushCallback(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, int flag) {
        // The token is saved before the service starts.
        AppPrefs.saveXingeToken(activity, XGPushConfig.getToken(activity));

        Intent intent =
            new Intent(activity, GetUserInfoService.class);
        activity.startService(intent);
    }

    @Override
    public void onFail(Object data, int errCode, String msg) {
        // 注册失败时也启动用户信息服务
        Intent intent =
            new Intent(activity, GetUserInfoService.class);
        activity.startService(intent);
    }
}
