/*
 * Helpers for scanning an HttpCore CharArrayBuffer: a case-insensitive prefix test that skips
 * leading whitespace, and a search for a character that lowercases the letters it passes in place.
 */
package android.common.framework.task;

import org.apache.http.protocol.HTTP;
import org.apache.http.util.CharArrayBuffer;

/**
 * 缓冲区公用类
 */
class BufferUtils {
	final static char SPACE = ' ';

	/**
	 * 检查在给定的位置之后buffer是否以prefix起始
	 */
	static boolean startsWithIgnoreCase(CharArrayBuffer buffer, final int pos, final String prefix) {
		int curpos = pos;
		int len = buffer.length();
		char[] bf = buffer.buffer();

		// Skips whitespace from pos onward, so the prefix may start later than pos.
		while (curpos < len && HTTP.isWhitespace(bf[curpos])) {
			curpos++;
		}
		final int prefixLen = prefix.length();
		// Too few characters remain after the whitespace, so no match is possible.
		if (len < curpos + prefixLen) {
			return false;
		} else {
			boolean result = true;
			for (int k = 0; result && k < prefixLen; k++) {
				char bufferChar = bf[curpos + k];
				char prefixChar = prefix.charAt(k);
				if (bufferChar != prefixChar) {
					// Falls back to comparing ASCII lowercase only when the exact characters
					// differ; letters outside A-Z must match exactly.
					result = toLowerAscii(bufferChar) == toLowerAscii(prefixChar);
				}
			}
			return result;
		}
	}

	private static char toLowerAscii(final char ch) {
		// Setting the 0x20 bit lowercases ASCII capitals: 'A' (65) | 32 gives 'a' (97).
		if (ch >= 'A' && ch <= 'Z')
			return (char) (('a' - 'A') | ch);

		return ch;
	}

	/*
	 * 搜寻给定charArrayBuffer,直至遇到特定字符；经过的大写字母被改为小写
	 */
	static int indexOfLowerCased(CharArrayBuffer buffer, final int ch) {
		int res = -1;
		int len = buffer.length();
		char[] b = buffer.buffer();
		for (int i = 0; i < len; i++) {
			int current = b[i];
			if (current == ch) {
				res = i;
				break;
			}
			// Writes into the buffer's own array, so it changes the caller's data; characters
			// after the match stay as they were. With "Content-Type: x" and ':' it returns 12 and
			// the buffer becomes "content-type: x".
			if ((current >= 'A') && (current <= 'Z'))
				b[i] = (char) ('a' + (current - 'A'));
		}
		return res;
	}

}
