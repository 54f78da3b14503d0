/*
 * Defers a call to the activity's openCamera until whichever thread or handler runs this Runnable.
 */
package com.quararex.danapp.activity;

class PublishCameraRunnable implements Runnable {
    final PublishActivity_ activity;

    PublishCameraRunnable(PublishActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Opens the camera.
        activity.openCamera();
    }
}
