package com.quararex.danapp.activity;

import android.view.View;

class PublishSubmitDismissListener implements View.OnClickListener {
    final PublishActivity activity;

    PublishSubmitDismissListener(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The popup is closed first, then the camera is opened.
        activity.selectPopup.dismiss();
        activity.openCamera();
    }
}
