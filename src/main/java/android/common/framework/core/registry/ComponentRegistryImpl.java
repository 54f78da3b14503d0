package android.common.framework.core.registry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The process-wide registry of services, looked up by the class they were registered under.
 */
public class ComponentRegistryImpl {

	private static final ComponentRegistryImpl INSTANCE = new ComponentRegistryImpl();

	private final Map<Class<?>, Object> services = new ConcurrentHashMap<Class<?>, Object>();

	public static ComponentRegistryImpl getInstance() {
		return INSTANCE;
	}

	public <T> void registerService(Class<T> type, T service) {
		services.put(type, service);
	}

	/**
	 * Null when nothing was registered under the type.
	 */
	public <T> T getService(Class<T> type) {
		return type.cast(services.get(type));
	}
}
