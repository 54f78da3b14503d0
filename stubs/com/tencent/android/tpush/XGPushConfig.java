// Stand-in for the Tencent XG push SDK's config (not served by Maven Central): the device token
// that XGPushManager.registerPush made.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
	static final String PREFS = "xg_push_stand_in";

	public static String getToken(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("token", null);
	}
}
