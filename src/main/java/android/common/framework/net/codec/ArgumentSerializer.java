/*
 * Turns a proxied method's argument array into a URL suffix and an optional request body, choosing
 * the layout by request mode. REST-style GET joins every argument with slashes. Plain GET reads
 * the first argument's declared fields by reflection into an encoded query string. The two REST
 * POST modes pull FormBody arguments out as the body and join the rest as path segments. Non-null
 * results put the URL suffix first and any body second.
 */
package android.common.framework.net.codec;

import android.common.framework.net.FormBody;
import android.common.framework.task.HttpRequest;
import android.common.framework.util.Logger;
import android.common.framework.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 用于request序列化
 */
public class ArgumentSerializer implements ArgumentResolver {
	
	private final static String TAG = "ACSerializer";
	
	/**
	 * May be null or empty, in which case buildArgs returns null.
	 */
	private Object[] args;
	
	public ArgumentSerializer(Object[] args) {
		this.args = args;
	}
	
	@Override
	public Object resolveArgs(String reqMode) {
		return buildArgs(reqMode);
	}
	
	/**
	 * <p>Description: 用于拼接请求参数</p>
	 */
	public Object[] buildArgs(String reqMode) {
		if (null == args || args.length == 0) {
			return null;
		}
		if (StringUtils.isEqual(HttpRequest.RequestMethod.METHOD_RESET_GET, reqMode)) {
			StringBuilder sb = new StringBuilder();
			for (Object param : args) {
				sb.append(param).append("/");
			}
			
			// Drops the trailing slash, so {"users", 42} becomes "users/42"; the empty check above
			// guarantees at least one character.
			sb.deleteCharAt(sb.length() - 1);
			Logger.info(TAG, sb.toString());
			
			return new Object[]{sb.toString()};
			// Object[] 中，请求参数，放入 request.url 中进行拼接
			
		} else if (StringUtils.isEqual(HttpRequest.RequestMethod.METHOD_GET, reqMode)) {
			try {
				StringBuilder sb = new StringBuilder();
				sb.append("?");
				
				Object argObj = args[0];
				
				// Only the first argument is read; a null field value becomes the text "null", and
				// a value such as "a b" is encoded as "a+b".
				for (Field field : argObj.getClass().getDeclaredFields()) {
					field.setAccessible(true);
					sb.append(field.getName()).append("=")
							.append(URLEncoder.encode(String.valueOf(field.get(argObj)), "utf-8")).append("&");
				}
				// Removes the trailing "&"; with no fields it removes the "?" itself, giving an
				// empty suffix.
				sb.deleteCharAt(sb.length() - 1);
				Logger.info(TAG, sb.toString());
				
				return new Object[]{sb.toString()};
			} catch (IllegalArgumentException e) {
				Logger.logException(e);
			} catch (IllegalAccessException e) {
				Logger.logException(e);
			} catch (UnsupportedEncodingException e) {
				Logger.logException(e);
			}
			
		} else if (StringUtils.isEqual(HttpRequest.RequestMethod.METHOD_RESET_GET_POST, reqMode)) {
			StringBuilder sb = new StringBuilder();
			List<Object> postParams = new ArrayList<Object>();
			for (Object param : args) {
				if (param instanceof FormBody) {
					// Params from several FormBody arguments are merged into one list.
					postParams.addAll(((FormBody)param).getFormatParams());
				} else {
					sb.append(param).append("/");
				}
			}
			// A FormBody alone adds no path segment, so there is no slash to remove.
			if (sb.length() > 0) {
				sb.deleteCharAt(sb.length() - 1);
			}
			return new Object[]{sb.toString(), postParams};
			// Object[]中，第一个参数为拼接串，第二个参数为参数列表
		} else if (StringUtils.isEqual(HttpRequest.RequestMethod.METHOD_RESET_GET_POST_STREAM, reqMode)) {
			StringBuilder sb = new StringBuilder();
			FormBody fBody = null;
			for (Object param : args) {
				if (param instanceof FormBody) {
					// A later FormBody replaces an earlier one; with none, the body slot is null.
					fBody = (FormBody)param;
				} else {
					sb.append(param).append("/");
				}
			}
			if (sb.length() > 0) {
				sb.deleteCharAt(sb.length() - 1);
			}
			return new Object[]{sb.toString(), fBody};
		}
		// Reached for an unrecognised mode or a failed GET serialization.
		return null;
	}

}
