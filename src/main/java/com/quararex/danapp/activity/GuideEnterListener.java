/*
 * Clicking the guide's enter button leaves the first-start guide and switches the welcome activity
 * to its timed welcome screen.
 */
package com.quararex.danapp.activity;

import android.view.View;

class GuideEnterListener implements View.OnClickListener {

    final WelcomeActivity activity;

    GuideEnterListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showWelcome();
    }
}
