/*
 * Click handler that forwards the press to its LoveActivity's submitEdit; it keeps that activity
 * for as long as the listener lives.
 */
package com.quararex.danapp.activity;

import android.view.View;

class LoveSubmitListener implements View.OnClickListener {

    final LoveActivity activity;

    LoveSubmitListener(LoveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Submits the edit.
        activity.submitEdit();
    }
}
