// Stand-in for the Umeng update SDK's update listener (obfuscated name kept as the app calls it).
package com.umeng.update;

public interface k {
	/** Answer of an update check: 1 means no newer version; the response may be null. */
	void a(int status, o updateResponse);
}
