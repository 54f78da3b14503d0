package com.quararex.danapp.activity;

import android.view.View;

/**
 * Sends a click on the publish screen's back control through the activity's onBackPressed, like
 * the system back key.
 */
class PublishBackListener implements View.OnClickListener {
    final PublishActivity activity;

    PublishBackListener(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
