package com.quararex.danapp.activity;

import android.view.View;

class LoveRefreshListener implements View.OnClickListener {

    final LoveActivity activity;

    LoveRefreshListener(LoveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This button submits the edit; it does not reload anything.
        activity.submitEdit();
    }
}
