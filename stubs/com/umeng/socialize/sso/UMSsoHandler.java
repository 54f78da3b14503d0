// Stand-in for the Umeng social SDK's SSO handler (not served by Maven Central).
package com.umeng.socialize.sso;

import android.content.Intent;

public class UMSsoHandler {
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
