/*
 * Thin wrappers over android.util.Log.
 */
package android.common.framework.util;

import android.util.Log;

public class Logger {

	private static final String TAG = "ACFramework";

	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void error(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void logException(Throwable e) {
		// Logs under the fixed tag with the stack trace; a null message becomes "null".
		Log.e(TAG, String.valueOf(e.getMessage()), e);
	}
}
