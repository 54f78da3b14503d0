/*
 * Polls the server for the unread message count and broadcasts it. Each start command replaces any
 * running scheduler with a single-thread one that runs MsgCountTask at once and then every five
 * minutes, and onDestroy shuts it down. MsgCountTask builds a signed request and calls
 * selectMsgsize with the stored user id and the device channel. It broadcasts the count only on a
 * successful response.
 */
package com.quararex.danapp.service;

import android.app.Service;
import android.common.framework.core.DeviceInfo;
import android.common.framework.exception.FrameworkException;
import android.common.framework.service.ServiceLocator;
import android.common.framework.util.Logger;
import android.content.Intent;
import android.os.IBinder;

import com.quararex.danapp.DanApplication;
import com.quararex.danapp.SelectEggsApi;
import com.quararex.danapp.model.http.request.SelectMsgsizeResquest;
import com.quararex.danapp.model.http.response.SelectMsgsizeResponse;
import com.quararex.danapp.ui.AppPrefs;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MsgService extends Service {

    private static final String TAG = "MsgService";
    /**
     * Recreated on every onStartCommand; only the newest one keeps polling.
     */
    private ScheduledExecutorService scheduler;
    private SelectEggsApi apiService;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        apiService = DanApplication.getInstance()
                .getComponent(ServiceLocator.class).getService(SelectEggsApi.class);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Stops the previous schedule so repeated starts do not stack several polling loops;
        // shutdown lets a run already in progress finish but cancels the later periodic runs.
        if (scheduler != null && !scheduler.isShutdown()) {
            scheduler.shutdown();
        }
        // Polls the unread message count every five minutes
        scheduler = Executors.newScheduledThreadPool(1);
        scheduler.scheduleAtFixedRate(new MsgCountTask(), 0, 5,
                TimeUnit.MINUTES);
        // START_STICKY asks the system to recreate the service after its process is killed, which
        // calls onStartCommand again and restarts polling.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (scheduler != null && !scheduler.isShutdown()) {
            scheduler.shutdown();
        }
        super.onDestroy();
    }

    /**
     * Inner class, so it reaches the service's apiService and context through MsgService.this.
     */
    class MsgCountTask implements Runnable {

        @Override
        public void run() {
            fetchCount();
        }

        void fetchCount() {
            SelectMsgsizeResquest request = new SelectMsgsizeResquest();
            // The timestamp is stored first because the token is signed from it.
            request.setTimestr(AppPrefs.currentTimestamp());
            request.setToken(AppPrefs.sign(MsgService.this,
                    request.getTimestr()));
            SelectMsgsizeResponse response = null;
            try {
                response = apiService.selectMsgsize(
                        String.valueOf(AppPrefs.getUserId(MsgService.this)),
                        DeviceInfo.getInstance().getChannel(), request);
            } catch (FrameworkException e) {
                // A failed call leaves response null, so nothing is broadcast this round and the
                // next scheduled run tries again.
                Logger.logException(e);
            }
            if (response != null && response.isSuccess()) {
                Logger.info(TAG, "msg count : " + response.getSize());
                // Receivers registered for this action read the count from the red_count extra.
                Intent msgIntent = new Intent("com.quararex.danapp.broadcast_red_count");
                msgIntent.putExtra("red_count",
                        response.getSize());
                sendBroadcast(msgIntent);
            }
        }
    }
}
