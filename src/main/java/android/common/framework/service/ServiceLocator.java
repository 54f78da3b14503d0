package android.common.framework.service;

import android.common.framework.net.codec.ServiceInvocationHandler;

import java.lang.reflect.Proxy;

/**
 * Gives implementations of API interfaces whose WebPath methods become HTTP requests.
 */
public class ServiceLocator {

	public <T> T getService(Class<T> apiInterface) {
		return apiInterface.cast(Proxy.newProxyInstance(apiInterface.getClassLoader(),
				new Class<?>[] { apiInterface }, new ServiceInvocationHandler()));
	}
}
