package android.common.framework.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.apache.http.HttpHost;

public class NetworkUtils {

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * The device's HTTP proxy, which Android exposes as the http.proxyHost / http.proxyPort
	 * properties; null when none is set.
	 */
	public static HttpHost getProxy(Context context) {
		String host = System.getProperty("http.proxyHost");
		if (StringUtils.isEmpty(host)) {
			return null;
		}
		return new HttpHost(host, Integer.parseInt(System.getProperty("http.proxyPort", "80")));
	}
}
