/*
 * Applies the outcome of a gender save on the UI thread. It hides loading, toasts the failure or
 * the server's message, and on state 1 adopts the requested gender and stores the returned user.
 */
package com.quararex.danapp.view;

import com.quararex.danapp.model.http.response.UserEidtResponse;
import com.quararex.danapp.ui.AppPrefs;

class UserEditResultTask implements Runnable {
    final GenderSettingsView owner;
    final UserEidtResponse response;
    final int gender;

    UserEditResultTask(GenderSettingsView owner, UserEidtResponse response, int gender) {
        this.owner = owner;
        this.response = response;
        this.gender = gender;
    }

    @Override
    public void run() {
        owner.hideLoading();
        if (response == null || !response.isSuccess()) {
            owner.showToast("保存失败，请稍后重试");
        } else {
            owner.showToast(response.getMsg());
            // A successful response with any other state shows its message but keeps the old
            // gender, so the buttons revert.
            if (response.getState() == 1) {
                owner.gender = gender;
                AppPrefs.saveUser(owner.getActivity(), response.getUser());
            }
        }
        // Runs on every path, so the buttons repaint from whatever gender is now set.
        owner.refreshGender();
    }
}
