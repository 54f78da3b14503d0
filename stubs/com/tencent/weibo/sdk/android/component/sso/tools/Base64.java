// Stand-in for the Tencent Weibo SDK's Base64 tool (not served by Maven Central): hands on to the
// platform's Base64.
package com.tencent.weibo.sdk.android.component.sso.tools;

public class Base64 {
	public static String encode(byte[] data) {
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}
}
