/*
 * Backs a dynamic proxy of service interfaces. Each call reads the method's WebPath annotation,
 * serializes the arguments according to its request type, builds an HttpRequest, submits it to the
 * registered AsyncService and blocks on the returned Future. The response body is decoded into the
 * method's generic return type. Void methods return null.
 */
package android.common.framework.net.codec;

import android.common.framework.WebPath;
import android.common.framework.core.registry.ComponentRegistryImpl;
import android.common.framework.exception.FrameworkException;
import android.common.framework.task.HttpRequest;
import android.common.framework.task.HttpResult;
import android.common.framework.service.AsyncService;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class ServiceInvocationHandler implements InvocationHandler {

	/**
	 * Static, so one slot per thread is shared by every handler instance; it is reset at the start
	 * of each call so an earlier result on this thread is not returned.
	 */
	private final static ThreadLocal<Object> resultHolder = new ThreadLocal<Object>();

	@Override
	public Object invoke(Object proxy, Method method, Object[] args)
			throws Exception {
		WebPath wp = method.getAnnotation(WebPath.class);
		String path = wp.path();
		String url = wp.url();
		// 清空result
		resultHolder.set(null);

		Type returnType = method.getGenericReturnType();
		ArgumentSerializer serializer = new ArgumentSerializer(args);

		// 请求
		HttpRequest req = new HttpRequest();
		req.setMethod(wp.requestType());
		// 参数序列化; a method without parameters (args null) has an empty suffix and no body
		Object[] transArgs = null == args ? new Object[]{""} : serializer.buildArgs(wp.requestType());
		if (null == transArgs || transArgs.length == 0) {
			// 获取参数异常
			throw new FrameworkException("参数异常：" + req.getUrl()); 
		}
		// The first serialized element is the suffix, for example "users/42" or "?name=x",
		// appended directly after url and path.
		req.setUrl(url + path + transArgs[0]);
		if (transArgs.length > 1) {
			req.setBody(transArgs[1]);
		}

		// 提交请求，返回future，等待结果
		Future<HttpResult> f = ComponentRegistryImpl.getInstance()
				.getService(AsyncService.class).submitTask(req);

		try {
			// Blocks the calling thread until the submitted task finishes.
			HttpResult res = f.get();
			if (null == res) {
				throw new FrameworkException("返回值为null：" + req.getUrl());
			}
			JsonBodyDecoder decoder = new JsonBodyDecoder(res.getData(),
					returnType, wp.responseType());
			// Void methods skip decoding, so the holder stays null.
			if (returnType != Void.TYPE) {
				resultHolder.set(decoder.decode());
			}
		} catch (InterruptedException e) {
			// An interrupted wait surfaces as a FrameworkException with an empty message.
			throw new FrameworkException("");
		} catch (ExecutionException e) {
			throw (FrameworkException) e.getCause();
		}

		return resultHolder.get();
	}
}
