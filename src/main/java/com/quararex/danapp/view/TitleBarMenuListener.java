/*
 * Title-bar menu handler for GenderSettingsView; each click toggles the sliding menu reached
 * through the owner's activity.
 */
package com.quararex.danapp.view;

import android.view.View;

/**
 * title bar menu listener
 */
class TitleBarMenuListener implements View.OnClickListener {
    final GenderSettingsView owner;

    TitleBarMenuListener(GenderSettingsView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.getSlidingMenu().toggle();
    }
}
