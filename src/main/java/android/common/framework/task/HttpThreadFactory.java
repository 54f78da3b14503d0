/*
 * Supplies HttpManager's pool threads, giving each the next number in its name.
 */
package android.common.framework.task;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names HttpManager's pool threads "HttpManager #n".
 */
class HttpThreadFactory implements ThreadFactory {

	/**
	 * Atomic, so concurrent newThread calls never get the same number; the first thread gets #1.
	 */
	private final AtomicInteger count = new AtomicInteger(1);

	@Override
	public Thread newThread(Runnable r) {
		return new Thread(r, "HttpManager #" + count.getAndIncrement());
	}
}
