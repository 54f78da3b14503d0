package android.common.framework;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an API interface method: the request goes to url + path + the serialized arguments.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface WebPath {

	String url();

	String path();

	/** A HttpRequest.RequestMethod value; it also selects how the arguments are serialized. */
	String requestType();

	/** A HttpResult.ContentType value. */
	String responseType();
}
