/*
 * Applies the outcome of deleting one published item: it hides loading, reports the result, and
 * removes the row only when the server confirms.
 */
package com.quararex.danapp.view;

import com.quararex.danapp.model.Select;
import com.quararex.danapp.model.http.response.SelectDelSelectResponse;

class SelectDelselectResultTask implements Runnable{
    final MyPublishFragment owner;
    final SelectDelSelectResponse response;
    final Select select;

    SelectDelselectResultTask(MyPublishFragment owner, SelectDelSelectResponse response, Select select) {
        this.owner = owner;
        this.response = response;
        this.select = select;
    }

    @Override
    public void run() {
        owner.hideLoading();

        // A null response, from a failed request, or an unsuccessful one shows a generic failure
        // toast and leaves the list untouched.
        if (response == null || !response.isSuccess()) {
            owner.showToast("删除失败");
            return;
        }

        owner.showToast(response.getMsg());
        // A successful response alone does not remove the row; only state 1 does, and any other
        // state just shows the message.
        if (response.getState() == 1) {
            owner.adapter.removeItem(select);
            owner.adapter.notifyDataSetChanged();
        }
    }
}
