package com.quararex.danapp.view;

import android.view.View;

class TabClickListener implements View.OnClickListener {

    final MessageFragment fragment;

    TabClickListener(MessageFragment frag) {
        this.fragment = frag;
    }

    @Override
    public void onClick(View v) {
        fragment.getSlidingMenu().toggle();
    }

}
