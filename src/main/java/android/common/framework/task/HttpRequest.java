/*
 * Mutable set of parameters that HttpWorker reads to build and send one request. The worker can
 * overwrite url when it follows a 302, so the same instance holds the final URL afterwards.
 */
package android.common.framework.task;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * Http请求的参数
 */
public class HttpRequest {

	private String url;
	/**
	 * For the form path this must be an ArrayList of NameValuePair. For
	 * METHOD_RESET_GET_POST_STREAM it is any object that Java serialization can write.
	 */
	private Object body;
	private ArrayList<Header> headers;

	/**
	 * HttpWorker compares it only to METHOD_POST and METHOD_RESET_GET_POST_STREAM. Any other
	 * value, including null, sends a GET unless the body yields a form entity.
	 */
	private String method;

	public HttpRequest() {
	}

	public HttpRequest(String url, Object body, ArrayList<Header> headers) {
		this.url = url;
		this.body = body;
		this.headers = headers;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Object getBody() {
		return body;
	}

	public void setBody(Object body) {
		this.body = body;
	}

	public ArrayList<Header> getHeaders() {
		return headers;
	}

	public void setHeaders(ArrayList<Header> headers) {
		this.headers = headers;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	/* 设置请求方式的常量 */
	public final static class RequestMethod {
		public final static String METHOD_RESET_GET = "reset_get";
		public final static String METHOD_GET = "get";
		public final static String METHOD_POST = "post";
		public final static String METHOD_RESET_GET_POST = "reset_get_post";
		public final static String METHOD_RESET_GET_POST_STREAM = "reset_get_post_stream";
	}
}
