package com.quararex.danapp.activity;

import android.view.View;

import com.quararex.danapp.R;
import com.quararex.danapp.ui.AnimationFactory;

/**
 * Toggles the like state of one message row. It updates the row's count, the item total shown in
 * the title and the icon, and sends the change with commitComment. The position and row holder are
 * fixed at construction.
 */
class SelectLikeClickListener implements View.OnClickListener {
    final SelectActivity.MsgAdapter adapter;
    final int position;
    final SelectActivity.ViewHolder holder;

    SelectLikeClickListener(SelectActivity.MsgAdapter adapter, int position,
                                   SelectActivity.ViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Flag 0 shows the "on" icon. A click moves it to 1, lowers m_yes and s_totle by one, and
        // sends type 5. For example, m_yes 10 becomes 9.
        if (adapter.msgs.get(position).getFlag() == 0) {
            adapter.msgs.get(position).setFlag(1);
            int m_yes =
                adapter.msgs.get(position).getM_yes();
            adapter.msgs.get(position)
                .setM_yes(m_yes - 1);

            // 如果我点了赞，则计数要累减
            if (adapter.activity.select != null) {
                int s_totle =
                    adapter.activity.select.getS_totle();
                adapter.activity.select.setS_totle(s_totle - 1);

                adapter.activity.titleIcon.setText(""
                    + adapter.activity.select.getS_totle());
            }

            // No text is sent; the message id is narrowed to int and type 5 marks this direction.
            adapter.activity.commitComment(null,
                                           (int)adapter.msgs.get(position)
                                               .getId(), 5);            

        } else {
            // From any flag other than 0, the flag goes back to 0, both counts rise by one, and
            // type 3 is sent.
            adapter.msgs.get(position).setFlag(0);
            // Example: flag 1 with m_yes 9 becomes flag 0 with m_yes 10. A total of 20 becomes 21.
            int m_yes = adapter.msgs.get(position).getM_yes();
            adapter.msgs.get(position).setM_yes(m_yes + 1);

            // 如果我取消点赞，则计数要累加
            if (adapter.activity.select != null) {
                int s_totle =
                    adapter.activity.select.getS_totle();
                adapter.activity.select.setS_totle(s_totle + 1);

                adapter.activity.titleIcon.setText(""
                    + adapter.activity.select.getS_totle());
            }

            adapter.activity.commitComment(null,
                                           (int)adapter.msgs.get(position)
                                               .getId(), 3);
        }

        // The label and icon are refreshed from the updated model after either branch, so they
        // show the new count and flag.
        holder.goodCountText.setText(adapter.msgs.get(position).getM_yes()
            + "赞");

        int res =
            (adapter.msgs.get(position).getFlag() == 0) ? R.drawable.select_tv_good_on
                : R.drawable.select_tv_good_off;
        holder.goodImage.setImageResource(res);

        // The scale animation plays only when the click ends with flag 0, the "on" icon.
        if (adapter.msgs.get(position).getFlag() == 0) {
            holder.goodImage
                .startAnimation(AnimationFactory.createScaleAnimation());
        }
    }

}
