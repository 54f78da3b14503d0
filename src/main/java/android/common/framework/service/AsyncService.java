/*
 * Wraps one HttpManager, so callers submit an HttpRequest and get back a Future for its
 * HttpResult.
 */
package android.common.framework.service;

import android.common.framework.task.HttpManager;
import android.common.framework.task.HttpRequest;
import android.common.framework.task.HttpResult;

import java.util.concurrent.Future;

/**
 * Runs HTTP requests in the background through one HttpManager.
 */
public class AsyncService {

	private final HttpManager httpManager;

	public AsyncService(HttpManager httpManager) {
		this.httpManager = httpManager;
	}

	/**
	 * The caller waits for the result through the returned Future.
	 */
	public Future<HttpResult> submitTask(HttpRequest request) {
		return httpManager.submit(request);
	}
}
