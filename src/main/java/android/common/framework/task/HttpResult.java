/*
 * Value object that HttpWorker returns: the response bytes together with the status code and
 * reason phrase.
 */
package android.common.framework.task;

/**
 * Http请求返回的结果
 */
public class HttpResult {
	/**
	 * HttpWorker creates results only for status 200. It holds the response body bytes, gzip already
	 * unpacked.
	 */
	private byte[] data;
	private int statusCode;
	/**
	 * Comes from the status line on the HttpClient path and from getResponseMessage on the
	 * serialized-object path.
	 */
	private String reasonPhrase;

	public HttpResult(byte[] data, int statusCode, String reasonPhrase) {
		this.data = data;
		this.statusCode = statusCode;
		this.reasonPhrase = reasonPhrase;
	}

	public byte[] getData() {
		return data;
	}

	/**
	 * Plain setters: nothing outside the caller's own code observes changes made here.
	 */
	public void setData(byte[] data) {
		this.data = data;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public String getReasonPhrase() {
		return reasonPhrase;
	}

	public void setReasonPhrase(String reasonPhrase) {
		this.reasonPhrase = reasonPhrase;
	}

	public static final class ContentType {
		public static final String FORMAT_XML = "xml";
		public static final String FORMAT_JSON = "json";
	}
}
