// Stand-in for the Umeng update SDK's update listener.
package com.umeng.update;

public interface UmengUpdateListener {
	/** Answer of an update check: 1 means no newer version; the response may be null. */
	void onUpdateReturned(int status, UpdateResponse updateResponse);
}
