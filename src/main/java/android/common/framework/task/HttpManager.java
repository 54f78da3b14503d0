/*
 * Owns one shared ManagedHttpClient and a thread pool for running requests. submit wraps each
 * HttpRequest in an HttpWorker, puts that inside a FutureTask and queues it. The workers report
 * back through addConnectTime, addSocketTime and addDataSize, and those running totals feed the
 * averages and the statistics string. shutdown sets both the pool and the client to null, so the
 * instance cannot be used after it.
 */
package android.common.framework.task;

import android.content.Context;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

public class HttpManager {
	public static final String TAG = HttpManager.class.getName();

	private final static int CORE_POOL_SIZE = 5;
	private final static int MAX_POOL_SIZE = 10;
	private final static int KEEP_ALIVE_SECONDS = 10;
	private final static int QUEUE_CAPACITY = 128;

	private final static ThreadFactory THREAD_FACTORY = new HttpThreadFactory();

	private ManagedHttpClient httpClient;
	private ThreadPoolExecutor executor;
	private Context context;
	private long totalConnectTime;
	private long totalSocketTime;
	private long totalDataSize;
	private int requestCount;

	public HttpManager(Context context) {
		this.context = context;
		this.init();
	}

	public Context getContext() {
		return this.context;
	}

	private void init() {
		this.httpClient = ManagedHttpClient.newInstance("android");
		// Sets the process-wide default for every HttpsURLConnection, not just the ones this
		// manager opens.
		this.installHostnameVerifier();
		// The pool grows past 5 threads, up to 10, only after the 128-slot queue is full. Beyond
		// that, CallerRunsPolicy runs the task on the thread that called submit, so submit can
		// then block until the request finishes.
		this.executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
				new ArrayBlockingQueue<Runnable>(QUEUE_CAPACITY), THREAD_FACTORY,
				new ThreadPoolExecutor.CallerRunsPolicy());
	}

	public Future<HttpResult> submit(HttpRequest request) {
		HttpWorker worker = createWorker(request);
		FutureTask<HttpResult> task = new FutureTask<HttpResult>(worker);
		// A failure inside the worker reaches the caller when Future.get throws
		// ExecutionException, which wraps the FrameworkException.
		this.executor.execute(task);
		return task;
	}

	protected HttpWorker createWorker(HttpRequest request) {
		return new HttpWorker(this, request);
	}

	private void installHostnameVerifier() {
		HttpsURLConnection.setDefaultHostnameVerifier(new PlatformHostnameVerifier());
	}

	public ManagedHttpClient getHttpClient() {
		return this.httpClient;
	}

	public void addDataSize(long size) {
		this.totalDataSize += size;
	}

	public void addConnectTime(long time) {
		this.totalConnectTime += time;
		// Counts one request for each connect time reported; this count is what
		// getAverageConnectTime divides by.
		this.requestCount += 1;
	}

	public void addSocketTime(long time) {
		this.totalSocketTime += time;
	}

	public long getAverageSpeed() {
		// Bytes multiplied by 1000 and divided by milliseconds gives bytes per second, and
		// shifting right by 10 divides by 1024 to give KB/s. For example, 2,048,000 bytes over
		// 1000 ms gives 2,048,000 B/s, which is 2000 KB/s.
		return this.totalSocketTime == 0l ? 0l : (this.totalDataSize * 1000l / this.totalSocketTime) >> 10;
	}

	public long getAverageConnectTime() {
		// Integer division: a total of 250 ms over 3 requests reports 83 ms.
		return this.requestCount == 0 ? 0l : (this.totalConnectTime / this.requestCount);
	}

	public String getStatistics() {
		return String.format("ACHttpManager" + this.hashCode()
				+ ": Active Task = %d, Completed Task = %d, All Task = %d,"
				+ "Avarage Speed = %d KB/S, Connetct Time = %d ms, All data size = %d bytes,"
				+ " All connect time = %d ms, All socket time = %d ms, All request times = %d times",
				executor.getActiveCount(), executor.getCompletedTaskCount(), executor.getTaskCount(),
				this.getAverageSpeed(), this.getAverageConnectTime(), this.totalDataSize, this.totalConnectTime,
				this.totalSocketTime, this.requestCount);

	}

	public void shutdown() {
		if (this.executor != null) {
			// Queued tasks still run, but no new ones are accepted.
			this.executor.shutdown();
			this.executor = null;
		}
		if (this.httpClient != null) {
			this.httpClient.close();
			this.httpClient = null;
		}
	}

}
