/*
 * Opens the detail screen for a tapped published item. It reads the adapter's item at the bound
 * position, and unless the item is marked not shown, it starts SelectActivity_ with the item's id.
 */
package com.quararex.danapp.view;

import android.common.framework.util.Logger;
import android.content.Intent;
import android.view.View;

import com.quararex.danapp.activity.SelectActivity_;
import com.quararex.danapp.model.Select;

/**
 * select item
 */
class SelectItemClickListener implements View.OnClickListener {

    final MyPublishFragment.PublishAdapter owner;
    final int position;

    SelectItemClickListener(MyPublishFragment.PublishAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Any exception during lookup or launch is logged and the click is ignored.
        try {
            Select select = owner.items.get(position);
            if (select != null) {
                // Show 0 blocks opening: the item's showmsg is toasted and no screen starts.
                if (select.getShow() == 0) {
                    owner.fragment.showToast(select.getShowmsg());
                    return;
                }
                Intent intent = new Intent(owner.fragment.getActivity(), SelectActivity_.class);
                // The id is put as a String, e.g. 42 becomes "42", so it must be read back as a
                // String extra.
                intent.putExtra("s_id", "" + select.getS_id());

                owner.fragment.startActivity(intent);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
