/*
 * Runs one HttpRequest on a pool thread and turns it into an HttpResult or an exception. With
 * METHOD_RESET_GET_POST_STREAM it posts the Java-serialized body over an HttpURLConnection. Any
 * other method goes through the manager's shared ManagedHttpClient as a GET or a UTF-8 form POST,
 * following a 302 once here and again from parseResponse, which calls execute recursively. Connect
 * time, body read time and byte counts are added to the HttpManager. Most failures abort the
 * request and are rethrown as FrameworkException; a URISyntaxException becomes a RuntimeException.
 */
package android.common.framework.task;

import android.common.framework.exception.FrameworkException;
import android.common.framework.util.Logger;
import android.common.framework.util.NetworkUtils;
import android.common.framework.util.StreamUtils;
import android.common.framework.util.StringUtils;
import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.ConnectionPoolTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

public class HttpWorker implements Callable {

	private static final String TAG = HttpWorker.class.getName();
	private HttpRequest request;
	private HttpManager manager;
	private Context context;

	@Override
	public Object call() throws Exception {
		// Lets the FutureTask built by HttpManager run the request and capture what it throws.
		return this.execute();
	}

	public HttpWorker(HttpManager manager, HttpRequest request) {
		this.manager = manager;
		this.context = manager.getContext();
		this.request = request;
	}

	private URI buildUri() throws URISyntaxException {
		String url = this.request.getUrl();
		if (url == null) {
			// Thrown unchecked. On the client path it is caught by the general Exception handler
			// and wrapped in a FrameworkException.
			throw new RuntimeException("url should not be null");
		}
		return new URI(url);
	}

	protected StringEntity buildEntity() throws UnsupportedEncodingException {
		StringEntity entity = null;
		// Unchecked cast: a body of another type throws ClassCastException, which execute wraps in
		// a FrameworkException.
		ArrayList<NameValuePair> list = (ArrayList<NameValuePair>) this.request.getBody();
		if (list != null && list.size() > 0)
			entity = new UrlEncodedFormEntity(list, "utf-8");
		return entity;
	}

	protected ArrayList<Header> buildHeaders() {
		return this.request.getHeaders();
	}

	public HttpRequest getRequest() {
		return request;
	}

	public HttpResult execute() throws FrameworkException {
		ManagedHttpClient httpClient = null;
		HttpURLConnection conn = null;
		HttpUriRequest req = null;
		if (StringUtils.isEqual(this.request.getMethod(), HttpRequest.RequestMethod.METHOD_RESET_GET_POST_STREAM)) {
			try {
				URL url = new URL(this.request.getUrl());
				conn = (HttpURLConnection) url.openConnection();
				// Output must be enabled before getOutputStream can be used to send the serialized
				// body.
				conn.setDoOutput(true);
				conn.setDoInput(true);
				conn.setUseCaches(false);
				conn.setRequestProperty("Content-type", "application/x-java-serialized-object");
				conn.setRequestMethod("POST");
				conn.connect();
				// If the body cannot be serialized, writeObject throws an IOException, which is
				// handled by the IOException branch below.
				ObjectOutputStream out = new ObjectOutputStream(conn.getOutputStream());
				out.writeObject(this.request.getBody());
				out.flush();
				out.close();
				// A FrameworkException from parseConnection is not an IOException, so it passes
				// through these handlers unchanged.
				return this.parseConnection(conn);
			} catch (MalformedURLException e) {
				if (conn != null) {
					conn.disconnect();
				}
				Logger.logException(e);
				throw new FrameworkException(e.getMessage(), e);
			} catch (ProtocolException e) {
				if (conn != null) {
					conn.disconnect();
				}
				Logger.logException(e);
				throw new FrameworkException(e.getMessage(), e);
			} catch (IOException e) {
				if (conn != null) {
					conn.disconnect();
				}
				Logger.logException(e);
				throw new FrameworkException(e.getMessage(), e);
			}
		} else {
			try {
				httpClient = this.manager.getHttpClient();
				// Checked before any connection attempt. The exception is caught by the
				// FrameworkException handler below and rethrown with its NETWORK_UNAVAILABLE code
				// intact.
				if (!NetworkUtils.isNetworkAvailable(context)) {
					throw new FrameworkException(FrameworkException.ErrorCodes.NETWORK_UNAVAILABLE,
							"The network is not available");
				}
				// Set on the shared client's parameters, so the proxy applies to every request
				// that client sends afterwards, including requests from other workers.
				httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, NetworkUtils.getProxy(context));
				// One context is used for both the first request and the redirected one.
				HttpContext httpContext = new BasicHttpContext();
				req = this.buildHttpRequest();
				// The measured time covers execute up to the response headers, including a
				// redirected round trip. The body is read later, and that time is counted
				// separately.
				long connectStartTime = System.currentTimeMillis();
				HttpResponse response = httpClient.execute(this.buildHost(), req, httpContext);
				// 处理重定向
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_MOVED_TEMPORARILY && response.containsHeader("location")) {
					String location = response.getFirstHeader("location").getValue();
					// Overwrites the caller's HttpRequest, so the redirect target stays in it
					// afterwards. A relative location is resolved against the current URL, and the
					// 302's body is consumed so that its connection goes back to the pool.
					this.request.setUrl(new URL(new URL(this.request.getUrl()), location).toString());
					EntityUtils.consume(response.getEntity());
					// Rebuilt from the updated URL. The body entity is rebuilt too, so a POST
					// stays a POST.
					req = this.buildHttpRequest();
					// buildHost reads the new URL, so the redirect can move to another host, port
					// or scheme.
					response = httpClient.execute(this.buildHost(), req, httpContext);
				}
				long connectEndTime = System.currentTimeMillis();
				// Also increments the manager's request count, so each call to execute counts as
				// one request.
				this.manager.addConnectTime(connectEndTime - connectStartTime);
				return this.parseResponse(response, this.request);
			} catch (FrameworkException e) {
				if (req != null) {
					req.abort();
				}
				Logger.logException(e);
				throw e;
			} catch (URISyntaxException e) {
				Logger.logException(e);
				throw new RuntimeException("Url parser error!", e);
			} catch (SSLHandshakeException e) {
				if (req != null) {
					req.abort();
				}
				Logger.logException(e);
				throw new FrameworkException(e.getMessage(), e);
			} catch (SSLPeerUnverifiedException e) {
				if (req != null) {
					req.abort();
				}
				Logger.logException(e);
				throw new FrameworkException(e.getMessage(), e);
			} catch (SSLException e) {
				if (req != null) {
					req.abort();
				}
				Logger.logException(e);
				throw new FrameworkException(e.getMessage(), e);
			} catch (ConnectionPoolTimeoutException e) {
				if (req != null) {
					req.abort();
				}
				Logger.logException(e);
				throw new FrameworkException(e.getMessage(), e);
			} catch (ConnectTimeoutException e) {
				if (req != null) {
					req.abort();
				}
				Logger.logException(e);
				throw new FrameworkException(e.getMessage(), e);
			} catch (SocketTimeoutException e) {
				if (req != null) {
					req.abort();
				}
				Logger.logException(e);
				throw new FrameworkException(e.getMessage(), e);
			} catch (NoHttpResponseException e) {
				if (req != null) {
					req.abort();
				}
				Logger.logException(e);
				throw new FrameworkException(e.getMessage(), e);
			} catch (HttpHostConnectException e) {
				if (req != null) {
					req.abort();
				}
				Logger.logException(e);
				throw new FrameworkException(e.getMessage(), e);
			} catch (UnknownHostException e) {
				if (req != null) {
					req.abort();
				}
				Logger.logException(e);
				throw new FrameworkException(e.getMessage(), e);
			} catch (IOException e) {
				if (req != null) {
					req.abort();
				}
				Logger.logException(e);
				throw new FrameworkException(e.getMessage(), e);
			} catch (NullPointerException e) {
				if (req != null) {
					req.abort();
				}
				Logger.logException(e);
				throw new FrameworkException(e.getMessage(), e);
			} catch (Exception e) {
				if (req != null) {
					req.abort();
				}
				Logger.logException(e);
				throw new FrameworkException(e.getMessage(), e);
			}
		}
	}

	private HttpHost buildHost() throws MalformedURLException {
		URL url = new URL(this.request.getUrl());
		int port = url.getPort() == -1 ? url.getDefaultPort() : url.getPort();
		return new HttpHost(url.getHost(), port, url.getProtocol());
	}

	/**
	 * 根据request参数设置HttpUriRequest
	 */
	private HttpUriRequest buildHttpRequest() throws UnsupportedEncodingException, URISyntaxException {
		HttpUriRequest req = null;
		StringEntity entity = this.buildEntity();
		// Only a request with no form entity whose method is not post becomes a GET. A "get"
		// request with a non-empty list is sent as a POST, and a "post" with an empty list is a
		// POST with no entity.
		if (entity == null && !StringUtils.isEqual(this.request.getMethod(), HttpRequest.RequestMethod.METHOD_POST)) {
			req = new HttpGet(this.buildUri());
		} else {
			HttpPost post = new HttpPost(this.buildUri());
			post.setEntity(entity);
			req = post;
		}
		// Headers are added after the method is chosen, so the same headers go on either a GET or
		// a POST.
		ArrayList<Header> headers = this.buildHeaders();
		if (headers != null) {
			for (Header header : headers) {
				req.addHeader(header);
			}
		}
		ManagedHttpClient.prepareRequest(req);
		return req;
	}

	/**
	 * 用于解析响应的流
	 */
	protected HttpResult parseResponse(HttpResponse response, HttpRequest request) throws FrameworkException,
			IOException {
		HttpResult result = null;

		int statusCode = response.getStatusLine().getStatusCode();
		String reasonPhrase = response.getStatusLine().getReasonPhrase();
		// 处理重定向
		if (statusCode == HttpStatus.SC_MOVED_TEMPORARILY && response.containsHeader("location")) {
			String location = response.getFirstHeader("location").getValue();
			this.request.setUrl(new URL(new URL(this.request.getUrl()), location).toString());
			EntityUtils.consume(response.getEntity());
			return this.execute();
		}
		// A 200 response with no entity returns null rather than a result.
		if (statusCode == HttpStatus.SC_OK) {
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				ByteArrayOutputStream bos = null;
				try {
					bos = new ByteArrayOutputStream();
					// This time covers only the copy of the body, and it feeds getAverageSpeed
					// together with the byte count.
					long socketStartTime = System.currentTimeMillis();
					this.copyStream(ManagedHttpClient.getContent(entity), bos);
					byte[] content = bos.toByteArray();
					long socketEndTime = System.currentTimeMillis();
					this.manager.addSocketTime(socketEndTime - socketStartTime);
					this.manager.addDataSize(content.length);
					result = new HttpResult(content, statusCode, reasonPhrase);
				} finally {
					StreamUtils.closeQuietly(bos);
				}
			}
		} else {
			// The status goes into the message, for example "500:Internal Server Error", while the
			// exception's status code stays 0.
			throw new FrameworkException(statusCode + ":" + reasonPhrase);
		}

		return result;
	}

	protected HttpResult parseConnection(HttpURLConnection conn) throws FrameworkException, IOException {
		if (conn == null) {
			throw new FrameworkException("HttpURLConnection is null");
		}
		// Reading the response code sends the request if needed and waits for the response line.
		// The second call later returns the same stored value.
		if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
			ByteArrayOutputStream bos = null;
			try {
				bos = new ByteArrayOutputStream();
				long socketStartTime = System.currentTimeMillis();
				this.copyStream(conn.getInputStream(), bos);
				byte[] content = bos.toByteArray();
				long socketEndTime = System.currentTimeMillis();
				this.manager.addSocketTime(socketEndTime - socketStartTime);
				this.manager.addDataSize(content.length);
				return new HttpResult(content, conn.getResponseCode(), conn.getResponseMessage());
			} finally {
				StreamUtils.closeQuietly(bos);
			}
		} else {
			// Uses the same "code:message" form as the client path, again with status code 0.
			throw new FrameworkException(conn.getResponseCode() + ":" + conn.getResponseMessage());
		}
	}

	/**
	 * 获取结果数据
	 */
	protected void copyStream(InputStream is, OutputStream output) throws IOException {
		try {

			// Reads in chunks of up to 2048 bytes until read returns -1 at end of stream.
			byte[] buf = new byte[2048];
			int len;

			while ((len = is.read(buf)) != -1) {
				output.write(buf, 0, len);

			}
			output.flush();
		} catch (Exception e) {
			// Any failure, including one that is not an IOException, becomes an IOException whose
			// message text is added to this prefix.
			throw new IOException("ACHttpWorker Request Error!" + e.getLocalizedMessage());
		} finally {
			// The input is closed in every case; the output is left for the caller to close.
			StreamUtils.closeQuietly(is);
		}
	}
}
