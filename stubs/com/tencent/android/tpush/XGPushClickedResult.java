// Stand-in for the Tencent XG push SDK's clicked-notification result (not served by Maven Central).
package com.tencent.android.tpush;

public class XGPushClickedResult {
	private final String customContent;

	public XGPushClickedResult(String customContent) {
		this.customContent = customContent;
	}

	/** The custom content (JSON text) the notification carried. */
	public String getCustomContent() {
		return customContent;
	}
}
