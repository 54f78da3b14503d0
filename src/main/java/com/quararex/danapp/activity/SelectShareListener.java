package com.quararex.danapp.activity;

import android.common.framework.core.DeviceInfo;
import android.common.framework.util.Logger;
import android.view.View;

import com.quararex.danapp.ui.AppPrefs;
import com.quararex.danapp.ui.ShareHelper;
import com.tencent.weibo.sdk.android.component.sso.tools.Base64;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Shares the current select item through the social share service, using a share link built from
 * the user and device.
 */
class SelectShareListener implements View.OnClickListener {
    final SelectActivity activity;

    SelectShareListener(SelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any exception here ends the click: nothing is shared and the exception is logged.
        try {
            StringBuilder sb = new StringBuilder();
            
            // The service is stored on the activity before the link is built, so it stays set even
            // if a later step throws.
            activity.shareService =
                com.umeng.socialize.controller.UMServiceFactory.getUMSocialService("com.umeng.share");

            // 去掉不需要的分享平台
            activity.shareService.getConfig().removePlatform(
                                        SHARE_MEDIA.RENREN, SHARE_MEDIA.DOUBAN,
                                        SHARE_MEDIA.QZONE, SHARE_MEDIA.TENCENT);

            // The same timestamp is signed and sent as timestr, so the token and timestr always
            // come from one value.
            String timestamp = AppPrefs.currentTimestamp();
            String token = AppPrefs.sign(activity, timestamp);

            sb.append("http://game.example/share/?");

            // Each of the five query values (u_id, channel, timestr, token, s_id) is
            // Base64-encoded from its default-charset bytes before it is appended. This gives the
            // link an order of u_id, channel, timestr, token, s_id.
            sb.append("u_id=");
            sb.append(Base64.encode(("" + AppPrefs.loadUser(activity).getU_id()).getBytes()));
            sb.append("&channel=");
            sb.append(Base64.encode(DeviceInfo.getInstance().getChannel()
                                            .getBytes()));
            sb.append("&timestr=");
            sb.append(Base64.encode(timestamp.getBytes()));
            sb.append("&token=");
            sb.append(Base64.encode(token.getBytes()));
            sb.append("&s_id=");
            sb.append(Base64.encode(activity.selectId.getBytes()));

            String url = sb.toString();

            ShareHelper.shareContent(activity, activity.shareService,
                                     activity.select.getS_title(), url);

        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

}
