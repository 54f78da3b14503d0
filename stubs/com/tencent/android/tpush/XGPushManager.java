// Stand-in for the Tencent XG push SDK's manager (not served by Maven Central): registration makes
// a device token; a notification click is an activity intent carrying EXTRA_CUSTOM_CONTENT.
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class XGPushManager {
	/** Intent extra holding the custom content (JSON text) of a clicked notification. */
	public static final String EXTRA_CUSTOM_CONTENT = "xg_custom_content";

	public static void registerPush(Context context, XGIOperateCallback callback) {
		String token = XGPushConfig.getToken(context);
		if (token == null) {
			token = UUID.randomUUID().toString().replace("-", "");
			context.getSharedPreferences(XGPushConfig.PREFS, Context.MODE_PRIVATE).edit()
					.putString("token", token).commit();
		}
		callback.onSuccess(token, 0);
	}

	/** The click result when the activity was opened from a notification (answered once), else null. */
	public static XGPushClickedResult onActivityStarted(Activity activity) {
		Intent intent = activity.getIntent();
		if (intent == null || !intent.hasExtra(EXTRA_CUSTOM_CONTENT)) {
			return null;
		}
		String content = intent.getStringExtra(EXTRA_CUSTOM_CONTENT);
		intent.removeExtra(EXTRA_CUSTOM_CONTENT);
		return new XGPushClickedResult(content);
	}
}
