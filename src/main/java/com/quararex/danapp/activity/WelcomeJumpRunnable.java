package com.quararex.danapp.activity;

import android.content.Intent;

/**
 * Runs after the welcome delay. It opens the menu activity and finishes the welcome activity.
 */
class WelcomeJumpRunnable implements Runnable {
    final WelcomeActivity activity;

    WelcomeJumpRunnable(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent =
            new Intent(activity, MenuBaseActivity_.class);
        activity.startActivity(intent);
        // finish is called only if the activity is not already finishing, for example after the
        // user left during the delay.
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
