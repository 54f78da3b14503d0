package com.quararex.danapp.activity;

import com.quararex.danapp.model.http.response.SelectSumbitResponse;

/**
 * Holds a submit response, fixed at construction, and passes it to the activity's onSubmitResult
 * when run. This allows the result to be handed on as a Runnable, for example to the UI thread.
 */
class PublishResponseRunnable implements Runnable {

    final PublishActivity_ activity;

    final SelectSumbitResponse response;

    PublishResponseRunnable(PublishActivity_ activity,
                            SelectSumbitResponse response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void run() {
        activity.onSubmitResult(response);
    }
}
