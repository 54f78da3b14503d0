/*
 * Decodes a raw UTF-8 response body into an object of the requested generic type with fastjson,
 * first converting XML bodies to JSON text when the format is XML. Empty bodies and JSON parse
 * failures yield null.
 */
package android.common.framework.net.codec;

import android.common.framework.task.HttpResult;
import android.common.framework.util.Logger;
import android.common.framework.util.StringUtils;
import android.common.framework.util.xml.XmlJsonConverter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

/**
 * 将响应体解析为返回类型的对象，xml 格式先转换为 json
 */
public class JsonBodyDecoder implements Decoder {
	
	private byte[] body;
	
	private Type returnType;
	
	private String format;
	
	public JsonBodyDecoder(byte[] body, Type returnType, String format) {
			this.body = body;
			this.returnType = returnType;
			this.format = format;
	}

	@Override
	public Object decode() {
		String bodyStr = null;
		try {
			bodyStr = new String(body, "utf-8");
			Logger.info("", bodyStr);
		} catch (UnsupportedEncodingException e) {
			Logger.logException(e);
		}
		// An empty body skips conversion and parsing entirely.
		if (StringUtils.isEmpty(bodyStr)) {
			return null;
		}
		if (StringUtils.isEqual(format, HttpResult.ContentType.FORMAT_XML)) {
			// Malformed XML converts to null, which parses to a null result below.
			bodyStr = String.valueOf(XmlJsonConverter.convert(bodyStr));
		}
		 Object ret = null;
		 try {
			// Passing a generic Type lets parameterised return types such as lists of beans be
			// filled; a JSONException is logged and leaves ret null.
			ret = JSON.parseObject(bodyStr, returnType);
		} catch (JSONException e) {
			Logger.logException(e);
		}
		return ret;
	}
}
