/*
 * Drives HttpWorker and the service proxies against a local HttpServer that the JVM proxy
 * properties make stand in for server.example. Requests go out through the real client, and the
 * handler stores the last one's method, URI and body in seen. startServer and stopServer bracket
 * each test, saving and restoring the proxy properties so no test leaves them set. The tests cover
 * form posts built from API interfaces, redirects followed by the client and by the worker, the
 * error for a non-200 reply, and the offline check that stops a request before it is sent.
 */
package android.common.framework.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.common.framework.WebPath;
import android.common.framework.exception.FrameworkException;
import android.common.framework.service.ServiceLocator;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.quararex.danapp.DanApplication;
import com.quararex.danapp.SelectEggsApi;
import com.quararex.danapp.model.http.request.SelectListRequest;
import com.quararex.danapp.model.http.response.SelectMsgsizeResponse;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * HttpWorker through the real client: a server in the test, reached like the app's server through the
 * JVM proxy setting, records the last request; /a redirects to /b, /p to the relative /b, /missing is
 * 404, else JSON.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpWorkerTest {

	/**
	 * Standard JVM proxy properties; with both pointing at the test server, requests for
	 * server.example reach it, as the assertions on seen show.
	 */
	private static final String[] PROXY = { "http.proxyHost", "http.proxyPort" };
	/**
	 * volatile because the server's handler thread writes it and the test thread reads it.
	 */
	private static volatile String seen;
	/**
	 * The proxy values found before the test; null means the property was unset and is cleared
	 * again afterwards.
	 */
	private final String[] saved = new String[2];
	private HttpServer server;

	@Before
	public void startServer() throws Exception {
		seen = null;
		// Port 0 lets the system pick a free port, which is read back below as the proxy port.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			seen = ex.getRequestMethod() + " " + ex.getRequestURI() + " "
					+ new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String path = ex.getRequestURI().getPath();
			byte[] json = "{\"datastate\":\"1\"}".getBytes(StandardCharsets.UTF_8);
			if (path.equals("/a") || path.equals("/p")) {
				// /a gives an absolute Location and /p a relative one, which has to be resolved
				// against the request's URL.
				ex.getResponseHeaders().set("Location", path.equals("/a") ? "http://server.example/b" : "/b");
				// A length of -1 sends the status with no body.
				ex.sendResponseHeaders(302, -1);
			} else if (path.equals("/missing")) {
				ex.sendResponseHeaders(404, -1);
			} else {
				ex.sendResponseHeaders(200, json.length);
				ex.getResponseBody().write(json);
			}
			ex.close();
		});
		server.start();
		for (int i = 0; i < 2; i++) {
			saved[i] = System.getProperty(PROXY[i]);
		}
		System.setProperty(PROXY[0], "127.0.0.1");
		System.setProperty(PROXY[1], String.valueOf(server.getAddress().getPort()));
	}

	@After
	public void stopServer() {
		server.stop(0);
		for (int i = 0; i < 2; i++) {
			if (saved[i] == null) {
				System.clearProperty(PROXY[i]);
			} else {
				System.setProperty(PROXY[i], saved[i]);
			}
		}
	}

	private static HttpResult get(String url) throws FrameworkException {
		// A request with a null form and a null third argument goes out as a GET, as
		// redirectIsFollowed's seen shows.
		return new HttpWorker(new HttpManager(RuntimeEnvironment.getApplication()), new HttpRequest(url, null, null)).execute();
	}

	@Test
	public void apiProxyPostsFormToUrlPathAndArgumentsAndDecodesTheAnswer() throws Exception {
		SelectListRequest request = new SelectListRequest();
		request.setToken("t");
		request.setType(2);
		SelectEggsApi api = DanApplication.getInstance().getComponent(ServiceLocator.class)
				.getService(SelectEggsApi.class);
		assertTrue(api.getSelectList("7", "ch", request).isSuccess());
		// The URL joins the host, port and path from the API's declaration with the two string
		// arguments; the body lists the set fields and also no and number as 0, although they were
		// never set.
		assertEquals("POST http://server.example:18088/SelectEggs/app/select/list/7/ch token=t&type=2&no=0&number=0", seen);
	}

	@Test
	public void redirectIsFollowed() throws Exception {
		assertEquals("{\"datastate\":\"1\"}", new String(get("http://server.example/a").getData(), StandardCharsets.UTF_8));
		// Only the last request is kept, so seen shows the redirect target, fetched with GET and
		// an empty body.
		assertEquals("GET http://server.example/b ", seen);
	}

	/** The client follows four redirects of a POST; the worker follows the rest itself, each time. */
	@Test
	public void postRedirectsPastTheClientsLimitGoToTheRelativeLocationAndFreeTheirConnection() throws Exception {
		HttpManager manager = new HttpManager(RuntimeEnvironment.getApplication());
		ArrayList<NameValuePair> form = new ArrayList<NameValuePair>(List.of(new BasicNameValuePair("a", "1")));
		// The seven posts run on another thread so that get can fail the test after 20 seconds if
		// a request hangs waiting for a connection.
		ExecutorService thread = Executors.newSingleThreadExecutor();
		try {
			thread.submit(() -> {
				for (int i = 0; i < 7; i++) {
					// Each post to /p is answered with a relative redirect to /b, and one shared
					// manager serves all seven.
					new HttpWorker(manager, new HttpRequest("http://server.example/p", form, null)).execute();
				}
				return null;
			}).get(20, TimeUnit.SECONDS);
		} finally {
			thread.shutdownNow();
		}
		// The form survives the redirect: the final request is a POST to /b that still carries
		// a=1.
		assertEquals("POST http://server.example/b a=1", seen);
	}

	/**
	 * An API method with no parameters; in reset_get_post mode it is sent as a GET with an empty
	 * body, as the assertion below shows.
	 */
	interface Ping {
		@WebPath(url = "http://server.example/", path = "ping", requestType = "reset_get_post", responseType = "json")
		SelectMsgsizeResponse ping() throws FrameworkException;
	}

	@Test
	public void apiMethodWithoutParametersIsSent() throws Exception {
		assertTrue(DanApplication.getInstance().getComponent(ServiceLocator.class)
				.getService(Ping.class).ping().isSuccess());
		assertEquals("GET http://server.example/ping ", seen);
	}

	@Test
	public void non200FailsWithCodeAndReason() {
		try {
			get("http://server.example/missing");
			fail();
		} catch (FrameworkException e) {
			// The message joins the status code and the reason phrase with a colon.
			assertEquals("404:Not Found", e.getMessage());
		}
	}

	@Test
	public void offlineFailsWithCode100BeforeAnyRequest() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Robolectric's connectivity shadow reports a disconnected Wi-Fi network as the active
		// one.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		try {
			get("http://server.example/b");
			fail();
		} catch (FrameworkException e) {
			assertEquals(FrameworkException.ErrorCodes.NETWORK_UNAVAILABLE, e.getStatusCode());
		}
		// seen still null proves that no request reached the server.
		assertNull(seen);
	}
}
