package com.quararex.danapp.activity;

import com.quararex.danapp.model.http.response.SelectActionResponse;

/**
 * Runs the base onCommitResult with the response and the action type it answers.
 */
class SelectActionRunnable implements Runnable {
    final SelectActivity_ activity;

    final SelectActionResponse response;

    final int type;

    SelectActionRunnable(SelectActivity_ activity,
                         SelectActionResponse response, int type) {
        this.activity = activity;
        this.response = response;
        this.type = type;
    }

    @Override
    public void run() {
        SelectActivity_.callSuperOnCommitResult(activity, response, type);
    }
}
