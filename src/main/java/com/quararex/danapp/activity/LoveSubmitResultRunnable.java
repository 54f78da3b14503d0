/*
 * Holds a LoveActivity_ and a UserEidtResponse so that the static callSuperOnSubmitResult can run
 * later, on whatever thread this Runnable is posted to.
 */
package com.quararex.danapp.activity;

import com.quararex.danapp.model.http.response.UserEidtResponse;

/**
 * Runs the base onSubmitResult with the edit response fixed at construction.
 */
class LoveSubmitResultRunnable implements Runnable {
    final LoveActivity_ activity;
    final UserEidtResponse response;

    LoveSubmitResultRunnable(LoveActivity_ activity,
                             UserEidtResponse response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void run() {
        LoveActivity_.callSuperOnSubmitResult(activity, response);
    }
}
