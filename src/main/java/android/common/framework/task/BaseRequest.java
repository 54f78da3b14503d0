package android.common.framework.task;

import android.common.framework.net.FormBody;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * A request whose non-null instance fields, those of its subclasses down to the concrete class,
 * are posted as name=value form parameters.
 */
public class BaseRequest implements FormBody {

	@Override
	public List<NameValuePair> getFormatParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		for (Class<?> c = getClass(); c != BaseRequest.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
					continue;
				}
				field.setAccessible(true);
				Object value;
				try {
					value = field.get(this);
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
				if (value != null) {
					params.add(new BasicNameValuePair(field.getName(), String.valueOf(value)));
				}
			}
		}
		return params;
	}
}
