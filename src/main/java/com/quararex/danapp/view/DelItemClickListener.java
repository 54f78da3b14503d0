/*
 * Reads the owner's deleteListener at click time rather than capturing it, so a listener set later
 * takes effect and a null one makes the click a no-op.
 */
package com.quararex.danapp.view;

import android.view.View;

/**
 * Forwards clicks to the item's delete listener
 */
class DelItemClickListener implements View.OnClickListener {
    final FlingDelListviewItem owner;

    DelItemClickListener(FlingDelListviewItem owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if( owner.deleteListener != null) {
            owner.deleteListener.onDeleteClick();
        }
    }
}
