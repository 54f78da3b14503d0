/*
 * Receives the update-check result. It unconditionally re-enables the update text and restores its
 * label, then toasts that the installed version is current only for status 1; other statuses show
 * nothing further here.
 */
package com.quararex.danapp.view;

import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UpdateListener implements UmengUpdateListener {

    final UpdateCheckClickListener owner;

    UpdateListener(UpdateCheckClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onUpdateReturned(int status, UpdateResponse updateResponse) {
        owner.owner.updateText.setClickable(true);
        owner.owner.updateText.setText("检查更新");

        switch (status) {
            case 1: {
                // no newer version available
                owner.owner.showToast("你安装的是最新版本");
            }
            break;
            default: {
            }
        }
    }
}
