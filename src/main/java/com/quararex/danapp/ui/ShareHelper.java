package com.quararex.danapp.ui;

import android.app.Activity;

import com.umeng.socialize.controller.UMSocialService;

public class ShareHelper {

	/**
	 * Shares the title with its link through the share service.
	 */
	public static void shareContent(Activity activity, UMSocialService service, String title, String url) {
		service.share(activity, title + " " + url);
	}
}
