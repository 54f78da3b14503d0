package android.common.framework.util;

public class StringUtils {

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/** True when both are null or both hold the same text. */
	public static boolean isEqual(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	public static boolean contains(String s, String part) {
		return s != null && part != null && s.contains(part);
	}
}
