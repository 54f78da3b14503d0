/*
 * Hides a HttpClientConfig behind a narrow API. newInstance builds it from a user agent, execute
 * and getParams pass straight through, and close ends the pool. The two static helpers are a pair:
 * prepareRequest goes on a request before execute so the server may gzip the body, and getContent
 * then reads the entity so that body comes back unpacked.
 */
package android.common.framework.task;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHeaders;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;

/**
 * A shared HttpClient that asks for gzip: prepareRequest accepts it, getContent unpacks it.
 */
public final class ManagedHttpClient {

	private final HttpClientConfig delegate;

	/**
	 * Private, so instances come only from newInstance.
	 */
	private ManagedHttpClient(HttpClientConfig delegate) {
		this.delegate = delegate;
	}

	public static ManagedHttpClient newInstance(String userAgent) {
		return new ManagedHttpClient(new HttpClientConfig(userAgent));
	}

	public HttpParams getParams() {
		return delegate.getParams();
	}

	public HttpResponse execute(HttpHost target, HttpUriRequest request, HttpContext context) throws IOException {
		return delegate.execute(target, request, context);
	}

	/**
	 * Shuts down the whole connection pool, affecting every thread that shares this client.
	 */
	public void close() {
		delegate.getConnectionManager().shutdown();
	}

	public static void prepareRequest(HttpUriRequest request) {
		request.addHeader(HttpHeaders.ACCEPT_ENCODING, "gzip");
	}

	/**
	 * The entity's content, unpacked when the response says it is gzip-encoded.
	 */
	public static InputStream getContent(HttpEntity entity) throws IOException {
		InputStream in = entity.getContent();
		Header encoding = entity.getContentEncoding();
		// contains rather than equals also matches values such as "x-gzip"; a null stream or a
		// missing header leaves the content as it is.
		if (in != null && encoding != null && encoding.getValue().contains("gzip")) {
			in = new GZIPInputStream(in);
		}
		return in;
	}
}
