/*
 * A click on any view this listener is set on toggles the sliding menu of the given
 * MessageFragment.
 */
package com.quararex.danapp.view;

import android.view.View;

class MessageTitleBarClickListener implements View.OnClickListener {

    final MessageFragment fragment;

    MessageTitleBarClickListener(MessageFragment frag) {
        this.fragment = frag;
    }

    @Override
    public void onClick(View v) {
        fragment.getSlidingMenu().toggle();
    }

}
