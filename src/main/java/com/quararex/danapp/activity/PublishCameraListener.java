package com.quararex.danapp.activity;

import android.view.View;

/**
 * Closes the picture-source popup and then asks the publish activity to open the camera.
 */
class PublishCameraListener implements View.OnClickListener {
    final PublishActivity activity;

    PublishCameraListener(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectPopup.dismiss();
        activity.openCamera();
    }
}
