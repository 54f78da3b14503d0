// Stand-in for the Umeng social SDK's share config (not served by Maven Central): keeps the
// platforms removed from the share board; no SSO handlers are registered.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.EnumSet;

public class SocializeConfig {
	private final EnumSet<SHARE_MEDIA> removedPlatforms = EnumSet.noneOf(SHARE_MEDIA.class);

	/** Removes the platforms from the share board. */
	public void removePlatform(SHARE_MEDIA... platforms) {
		for (SHARE_MEDIA platform : platforms) {
			removedPlatforms.add(platform);
		}
	}

	/** The SSO handler for a request code: none is registered in the stand-in. */
	public UMSsoHandler getSsoHandler(int requestCode) {
		return null;
	}
}
