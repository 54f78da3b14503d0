/*
 * Handles a tap on a message row. In a tab of type 1, an unread item (state 0) is marked read
 * locally, the list is redrawn, the server is told through markRead, and the unread count is
 * lowered. The item then either shows its showmsg text as a toast (show 0) or opens
 * SelectActivity_ with its s_id.
 */
package com.quararex.danapp.view;

import android.common.framework.util.Logger;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quararex.danapp.activity.SelectActivity_;
import com.quararex.danapp.model.Push;

class MessageItemClickListener implements AdapterView.OnItemClickListener {

    final MessageFragment.TabPagerAdapter adapter;
    final MessageFragment fragment;
    final int position;

    MessageItemClickListener(MessageFragment.TabPagerAdapter adapter, MessageFragment frag, int position) {
        this.adapter = adapter;
        this.fragment = frag;
        this.position = position;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
        try {
            Push entity = (Push) parent.getAdapter().getItem(itemPosition);
            if (fragment.tabs.get(position).type == 1) {
                if (entity.getState() == 0) {
                    // Local state changes before the server call so the row updates at once; the
                    // state 0 check keeps a second tap from counting the same message twice.
                    entity.setState(1);
                    fragment.tabs.get(position).adapter.notifyDataSetChanged();
                    fragment.markRead(entity.getP_id());
                    fragment.decrementUnreadCount();
                }
            }
            if (entity.getShow() == 0) {
                fragment.showToast(entity.getShowmsg());
            } else {
                Intent intent = new Intent(fragment.getActivity(), SelectActivity_.class);
                // Concatenation turns the id into a String extra, so 42 becomes "42".
                intent.putExtra("s_id", "" + entity.getS_id());
                fragment.startActivity(intent);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

}
