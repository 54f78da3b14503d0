package com.quararex.danapp.activity;

import android.common.framework.util.StringUtils;
import android.view.View;

import com.quararex.danapp.R;

class SelectCommitListener implements View.OnClickListener {
    final SelectActivity activity;

    SelectCommitListener(SelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Empty input only shows a toast; nothing is sent and the button stays visible.
        if (StringUtils.isEmpty(activity.commentEdit.getEditableText().toString())) {
            activity.showToast("说点什么吧");
        } else {
            activity.findViewById(R.id.pb_select_commit).setVisibility(View.VISIBLE);

            // The button is hidden while the request is made, so it cannot be pressed again.
            activity.commitButton.setVisibility(View.GONE);

            String content =
                activity.trimNewlines(activity.commentEdit.getEditableText().toString());
            // Type 2 with text is the comment submission, and lastId is narrowed to int. The box
            // is cleared only after its text was read.
            activity.commitComment(content, (int)activity.lastId, 2);
            activity.commentEdit.setText("");
            activity.hideKeyboard(v);
        }
    }
}
