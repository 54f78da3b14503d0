package com.quararex.danapp.activity;

class PublishRetryRunnable implements Runnable {
    final PublishActivity_ activity;

    PublishRetryRunnable(PublishActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Opens the camera when run; only the activity is held.
        activity.openCamera();
    }
}
