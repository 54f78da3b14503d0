package com.quararex.danapp.activity;

import com.quararex.danapp.model.http.response.SelectActionResponse;

/**
 * Runs the base onCommitResult with the response and the action code it answers.
 */
class SelectActionRunnable implements Runnable {
    final SelectActivity_ activity;

    final SelectActionResponse response;

    final int code;

    SelectActionRunnable(SelectActivity_ activity,
                         SelectActionResponse response, int code) {
        this.activity = activity;
        this.response = response;
        this.code = code;
    }

    @Override
    public void run() {
        SelectActivity_.callSuperOnCommitResult(activity, response, code);
    }
}
