// Stand-in for the Umeng feedback SDK (not served by Maven Central): starts a plain intent with
// action ACTION_FEEDBACK; no feedback screen is built.
package com.umeng.fb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class FeedbackAgent {
	public static final String ACTION_FEEDBACK = "com.umeng.fb.FEEDBACK";

	private final Context context;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	public void startFeedbackActivity() {
		Intent intent = new Intent(ACTION_FEEDBACK);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
