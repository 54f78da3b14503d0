package com.quararex.danapp.activity;

import android.view.View;

/**
 * Closes the exit popup on a click and leaves the menu activity open, the same as
 * MenuDismissListener.
 */
class MenuCancelListener implements View.OnClickListener {

    final MenuBaseActivity activity;

    MenuCancelListener(MenuBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitPopup.dismiss();
    }
}
