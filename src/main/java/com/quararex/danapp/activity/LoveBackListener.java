package com.quararex.danapp.activity;

import android.view.View;

/**
 * Turns a click on the back control into the activity's own back handling, so it behaves like the
 * system back key.
 */
class LoveBackListener implements View.OnClickListener {

    final LoveActivity activity;

    LoveBackListener(LoveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
