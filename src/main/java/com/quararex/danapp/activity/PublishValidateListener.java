package com.quararex.danapp.activity;

import android.common.framework.util.StringUtils;
import android.view.View;

import com.quararex.danapp.R;

/**
 * Checks the publish form before it is sent. Checks run in order and only the first failure shows
 * a toast. Each side needs either text or a picked image, and the content text is always required.
 */
class PublishValidateListener implements View.OnClickListener {

    final PublishActivity activity;

    PublishValidateListener(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Example: side A text is empty but aPicked is true, side B text is "x", and content is
        // empty. This passes both side checks and shows the content error.
        if (StringUtils.isEmpty(activity.editTextA.getEditableText().toString())
            && !activity.aPicked) {
            
            activity.showToast(activity.getString(R.string.publish_error_a));
            
        } else if (StringUtils.isEmpty(activity.editTextB.getEditableText().toString())
                && !activity.bPicked) {
            
            activity.showToast(activity.getString(R.string.publish_error_b));
            
        } else if (StringUtils.isEmpty(activity.contentEdit.getEditableText().toString())) {
            
            activity.showToast(activity.getString(R.string.publish_error_content));
            
        } else {
            // Submits only when all three checks pass.
            activity.submit();
        }
    }
}
