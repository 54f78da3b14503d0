/*
 * Builds the HttpClient with a user agent, one 30-second limit and custom keep-alive and redirect
 * handling.
 */
package android.common.framework.task;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * The HttpClient that ManagedHttpClient wraps: pooled connections for HttpManager's threads, fixed
 * timeouts, KeepAliveStrategy and LimitedRedirectHandler.
 */
class HttpClientConfig extends DefaultHttpClient {

	/**
	 * 30 000 ms, used for both the connect timeout and the socket read timeout.
	 */
	private static final int TIMEOUT_MS = 30 * 1000;

	HttpClientConfig(String userAgent) {
		// A pooling connection manager lets several threads execute through this one client at
		// once.
		super(new PoolingClientConnectionManager(), new BasicHttpParams());
		HttpProtocolParams.setUserAgent(getParams(), userAgent);
		HttpConnectionParams.setConnectionTimeout(getParams(), TIMEOUT_MS);
		HttpConnectionParams.setSoTimeout(getParams(), TIMEOUT_MS);
		setKeepAliveStrategy(new KeepAliveStrategy());
		setRedirectHandler(new LimitedRedirectHandler());
	}
}
