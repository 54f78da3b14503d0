package com.quararex.danapp.activity;

import android.common.framework.util.Logger;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.quararex.danapp.R;
import com.quararex.danapp.model.SelectMsg;

/**
 * Turns a tap on a message row into a reply. It records the tapped message's id, focuses the
 * comment box, opens the keyboard and puts the row position into the hint.
 */
class SelectItemClickListener implements AdapterView.OnItemClickListener {
    final SelectActivity activity;

    SelectItemClickListener(SelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position,
                            long id) {
        // Position 0 is ignored, so the first row never starts a reply.
        if (position == 0) {
            return;
        }
        try {
            Adapter adapter = parent.getAdapter();
            SelectMsg msg = (SelectMsg) adapter.getItem(position);
            
            // The commit listener later narrows lastId to int and sends it as the target of a type
            // 2 comment.
            activity.lastId = msg.getId();
            
            // The box is made focusable first because requestFocus does nothing on a view that
            // cannot take focus.
            activity.commentEdit.setFocusable(true);
            activity.commentEdit.setFocusableInTouchMode(true);
            activity.commentEdit.requestFocus();
            InputMethodManager imm
            = (InputMethodManager)activity.commentEdit.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(activity.commentEdit, 0);
            
            String hint = activity.getString(R.string.select_et_hint_2);
            // Example: tapping position 3 formats select_et_hint_2 with 3. Losing focus later
            // restores select_et_hint_1.
            activity.commentEdit.setHint(String.format(hint, position));
            
        } catch (Exception ex) {
            // Any exception, such as an item that is not a SelectMsg, is logged and skips the
            // remaining steps. lastId may already have been changed when that happens.
            Logger.logException(ex);
        }

    }

}
