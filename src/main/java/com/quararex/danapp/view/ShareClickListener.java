package com.quararex.danapp.view;

import android.view.View;

import com.quararex.danapp.ui.ShareHelper;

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
        // Passes four platform constants to the share service before opening the share content.
        owner.getShareService().getConfig().b(com.umeng.socialize.bean.g.RENREN,
                com.umeng.socialize.bean.g.DOUBAN, com.umeng.socialize.bean.g.QZONE, com.umeng.socialize.bean.g.TENCENT);
        // share
        ShareHelper.shareContent(owner.getActivity(), owner.getShareService(),
                "吃选哪个，穿选哪个，晚上选哪个，下载「选个蛋」！",
                "http://app.example");
    }
}
