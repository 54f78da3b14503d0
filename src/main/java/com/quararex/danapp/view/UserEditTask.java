/*
 * Worker that saves the gender, run by submitGender on BackgroundExecutor. It builds a signed edit
 * request with the new gender and the stored user's category, then calls the API service. The
 * response goes to onGenderSaved, which moves it to the UI thread.
 */
package com.quararex.danapp.view;

import android.common.framework.exception.FrameworkException;
import android.common.framework.core.DeviceInfo;
import android.common.framework.util.Logger;

import com.quararex.danapp.R;
import com.quararex.danapp.model.User;
import com.quararex.danapp.model.http.request.UserEidtRequest;
import com.quararex.danapp.model.http.response.UserEidtResponse;
import com.quararex.danapp.ui.AppPrefs;

class UserEditTask implements Runnable {
    final GenderSettingsView owner;
    final int gender;

    UserEditTask(GenderSettingsView owner, int gender) {
        this.owner = owner;
        this.gender = gender;
    }

    @Override
    public void run() {
        // 1.request
        UserEidtResponse response = null;

        UserEidtRequest request = new UserEidtRequest();
        request.setA_sex(gender);

        User user = AppPrefs.loadUser(owner.getActivity());
        // Without a stored user, the category field is left unset.
        if (user != null) {
            request.setA_catgory(user.getU_catgory());
        }

        request.setTimestr(AppPrefs.currentTimestamp());
        // Signs the timestr set on the line above, so the timestamp must be set first.
        request.setToken(AppPrefs.sign(owner.getActivity(), request.getTimestr()));

        try {
            // 2.service invocation
            response = owner.getService().userEidt(
                    String.valueOf(AppPrefs.getUserId(owner.getActivity())),
                    DeviceInfo.getInstance().getChannel(),
                    request);

        } catch (FrameworkException fe) {
            // On failure this path returns before onGenderSaved, so UserEditResultTask never runs.
            // refreshGender repaints the unchanged gender, undoing the tap visually.
            Logger.logException(fe);
            owner.hideLoading();
            owner.showToast(owner.getResources().getString(R.string.error_no_network));
            owner.refreshGender();
            return;
        }

        owner.onGenderSaved(response, gender);
    }
}
