package com.quararex.danapp.activity;

import android.view.View;

import com.quararex.danapp.R;

/**
 * Swaps the comment box hint on focus. The hint is cleared while the box has focus and set back to
 * the default hint when focus leaves. That also replaces any reply hint set by an item click.
 */
class SelectHintFocusListener implements View.OnFocusChangeListener {
    final SelectActivity activity;

    SelectHintFocusListener(SelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.commentEdit.setHint("");
        } else {
            activity.commentEdit.setHint(activity
                    .getString(R.string.select_et_hint_1));
        }
    }

}
