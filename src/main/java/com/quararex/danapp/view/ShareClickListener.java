package com.quararex.danapp.view;

import android.view.View;

import com.quararex.danapp.ui.ShareHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Shares the app
 */
class ShareClickListener implements View.OnClickListener {
    final AboutActivity owner;

    ShareClickListener(AboutActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Removes four platforms from the share board before opening the share content.
        owner.getShareService().getConfig().removePlatform(SHARE_MEDIA.RENREN,
                SHARE_MEDIA.DOUBAN, SHARE_MEDIA.QZONE, SHARE_MEDIA.TENCENT);
        // share
        ShareHelper.shareContent(owner.getActivity(), owner.getShareService(),
                "吃选哪个，穿选哪个，晚上选哪个，下载「选个蛋」！",
                "http://app.example");
    }
}
