package com.quararex.danapp.activity;

import android.view.View;

/**
 * Closes the publish screen's cancel popup and stays on the screen, the same as
 * PublishDialogCancelListener.
 */
class PublishCloseDialogListener implements View.OnClickListener {

    final PublishActivity activity;

    PublishCloseDialogListener(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cancelPopup.dismiss();
    }
}
