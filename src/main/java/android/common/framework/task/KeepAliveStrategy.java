/*
 * Tells the HttpClient connection manager that every connection stays reusable for a fixed 180,000
 * ms, whatever Keep-Alive header the response carries.
 */
package android.common.framework.task;

import org.apache.http.HttpResponse;
import org.apache.http.conn.ConnectionKeepAliveStrategy;
import org.apache.http.protocol.HttpContext;

class KeepAliveStrategy implements ConnectionKeepAliveStrategy {

	@Override
	public long getKeepAliveDuration(HttpResponse response, HttpContext context) {
		// 连接固定保持3分钟
		return 3 * 60 * 1000L;
	}
}
