/*
 * Click listener that opens the current select's getS_bjpg URL full screen, passing it as the
 * "image_url" extra to FullScreenImageViewActivity.
 */
package com.quararex.danapp.activity;

import android.common.framework.util.StringUtils;
import android.content.Intent;
import android.view.View;

class SelectRightImageClickListener implements View.OnClickListener {

	final SelectActivity activity;

	SelectRightImageClickListener(SelectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// The tap does nothing until the activity has a select loaded, so a null select is a
		// no-op.
		if (activity.select == null) {
			return;
		}
		if (StringUtils.isEmpty(activity.select.getS_bjpg()) || !activity.select.getS_bjpg().startsWith("http")) {
			return;
		}
		
		Intent intent = new Intent(activity, FullScreenImageViewActivity.class);
		intent.putExtra("image_url", activity.select.getS_bjpg());
		activity.startActivity(intent);
	}
}
