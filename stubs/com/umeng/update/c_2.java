// Stand-in for the Umeng update SDK's manual check (obfuscated name kept as the app calls it):
// c(Context) starts a check, a(k) sets the listener; the check answers 1 (no newer version) on the
// main thread.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class c_2 {
	private static k listener;

	public static void c(Context context) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.a(1, null);
				}
			}
		});
	}

	public static void a(k updateListener) {
		listener = updateListener;
	}
}
