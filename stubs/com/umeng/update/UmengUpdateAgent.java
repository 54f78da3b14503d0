// Stand-in for the Umeng update SDK's automatic check (not served by Maven Central): does nothing.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
	public static void update(Context context) {
	}
}
