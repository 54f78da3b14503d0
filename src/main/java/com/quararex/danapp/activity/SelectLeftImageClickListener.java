package com.quararex.danapp.activity;

import android.common.framework.util.StringUtils;
import android.content.Intent;
import android.view.View;

/**
 * Opens the left picture of the current select item full screen, passing its address as the
 * "image_url" extra.
 */
class SelectLeftImageClickListener implements View.OnClickListener {
	final SelectActivity activity;

	SelectLeftImageClickListener(SelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
        // Nothing happens when select is null, its picture value is empty, or the value does not
        // start with "http".
        if (activity.select != null
                && !StringUtils.isEmpty(activity.select.getS_ajpg())) {
            if (activity.select.getS_ajpg().startsWith("http")) {
                Intent intent
                    = new Intent(activity, FullScreenImageViewActivity.class);
                intent.putExtra("image_url", activity.select.getS_ajpg());
                activity.startActivity(intent);
            }
        }		
	}
}
