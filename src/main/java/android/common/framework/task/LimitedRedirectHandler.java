/*
 * Adds to the default redirect decision: when the parent class declines a 301 or 302, it is still
 * followed as long as this handler has been called fewer than 5 times. Redirects the parent
 * accepts are followed regardless of the count.
 */
package android.common.framework.task;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.impl.client.DefaultRedirectHandler;
import org.apache.http.protocol.HttpContext;

/**
 * 用于限定301和302跳转的次数
 */
class LimitedRedirectHandler extends DefaultRedirectHandler {
	/**
	 * Belongs to the handler instance and is never reset, so it counts calls across every request
	 * that uses this handler.
	 */
	int redirectCount;

	@Override
	public boolean isRedirectRequested(HttpResponse response, HttpContext context) {
		this.redirectCount++;
		boolean isRedirected = super.isRedirectRequested(response, context);
		// The count is incremented before this check, so only the first four calls can force a
		// redirect: on the fifth call the count is 5 and the parent's answer is returned.
		if (!isRedirected && this.redirectCount < 5) {
			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode == HttpStatus.SC_MOVED_PERMANENTLY || statusCode == HttpStatus.SC_MOVED_TEMPORARILY)
				return true;
		}
		return isRedirected;
	}
}
