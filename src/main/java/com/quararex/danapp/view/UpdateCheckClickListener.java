/*
 * Starts a manual update check. It disables the update text and shows a checking label, then asks
 * UmengUpdateAgent to check and registers an UpdateListener that restores the text when the result
 * arrives.
 */
package com.quararex.danapp.view;

import android.view.View;

import com.umeng.update.UmengUpdateAgent;

/**
 * click listener for update view
 */
class UpdateCheckClickListener implements View.OnClickListener {
    final AboutActivity owner;

    UpdateCheckClickListener(AboutActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.updateText.setClickable(false);
        owner.updateText.setText("正在检查更新");
        UmengUpdateAgent.forceUpdate(owner.getActivity());
        UmengUpdateAgent.setUpdateListener(new UpdateListener(this));
    }
}
