package com.quararex.danapp.activity;

import android.view.View;

/**
 * Closes the picture-source popup and then asks the publish activity to open the gallery.
 */
class PublishGalleryListener implements View.OnClickListener {
    final PublishActivity activity;

    PublishGalleryListener(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectPopup.dismiss();
        activity.openGallery();
    }
}
