/*
 * Click handler for AboutActivity that calls toggle, so one button both opens and closes the
 * sliding menu.
 */
package com.quararex.danapp.view;

import android.view.View;

/**
 * Forwards clicks to the sliding menu
 */
class MenuClickListener implements View.OnClickListener {
    final AboutActivity owner;

    MenuClickListener(AboutActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.getSlidingMenu().toggle();
    }
}
