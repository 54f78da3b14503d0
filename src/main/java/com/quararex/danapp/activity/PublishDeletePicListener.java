package com.quararex.danapp.activity;

import android.view.View;

/**
 * Closes the picture-source popup and then clears the selected image through the publish
 * activity's resetSelectImage.
 */
class PublishDeletePicListener implements View.OnClickListener {
    final PublishActivity activity;
    
    PublishDeletePicListener(PublishActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.selectPopup.dismiss();
        activity.resetSelectImage();
    }
}
