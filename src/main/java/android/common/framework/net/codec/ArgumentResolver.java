/*
 * Declares one method that converts held arguments into a form chosen by a request mode string.
 */
package android.common.framework.net.codec;

public interface ArgumentResolver {
	
	public Object resolveArgs(String reqMode);

}
