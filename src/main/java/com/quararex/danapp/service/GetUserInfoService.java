/*
 * Syncs the stored user on each start command. With no user in AppPrefs it runs UserLoginTask,
 * otherwise UserInfoTask, each on a new thread. onCreate stores the API client from the
 * application's ServiceLocator in apiService, which both tasks read, so the lookup is done before
 * any task starts.
 */
package com.quararex.danapp.service;

import android.app.Service;
import android.common.framework.service.ServiceLocator;
import android.content.Intent;
import android.os.IBinder;

import com.quararex.danapp.DanApplication;
import com.quararex.danapp.SelectEggsApi;
import com.quararex.danapp.ui.AppPrefs;

public class GetUserInfoService extends Service {

    /**
     * Package-private so UserLoginTask and UserInfoTask can reach it through their service
     * reference.
     */
    SelectEggsApi apiService;

    @Override
    public void onCreate() {
        super.onCreate();
        apiService = DanApplication.getInstance()
                .getComponent(ServiceLocator.class).getService(SelectEggsApi.class);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Log in first when no user is stored, otherwise refresh the stored user
        if (AppPrefs.loadUser(this) == null) {
            // Each start gets a fresh thread, so several quick starts can have tasks running at
            // once.
            new Thread(new UserLoginTask(this)).start();
        } else {
            new Thread(new UserInfoTask(this)).start();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
