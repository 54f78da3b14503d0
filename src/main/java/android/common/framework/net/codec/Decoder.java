/*
 * Declares a single no-argument step that returns a decoded object.
 */
package android.common.framework.net.codec;

public interface Decoder {
	
	public Object decode();

}
