/*
 * Hostname verifier for HttpsURLConnection that passes every check to the verifier that was the
 * default before HttpManager installed this one.
 */
package android.common.framework.task;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * 用于HttpsUrlConnection的主机校验，校验交由平台默认实现
 */
class PlatformHostnameVerifier implements HostnameVerifier {
	/**
	 * Captured when the class is initialized. That happens while the instance is being created,
	 * before it is installed as the default, so the field holds the earlier verifier and verify
	 * never calls itself.
	 */
	private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

	@Override
	public boolean verify(String hostname, SSLSession session) {
		return PLATFORM_VERIFIER.verify(hostname, session);
	}
}
