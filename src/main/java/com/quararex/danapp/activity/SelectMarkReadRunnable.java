package com.quararex.danapp.activity;

/**
 * Runs the base markRead for a single message id.
 */
class SelectMarkReadRunnable implements Runnable {
    final SelectActivity_ activity;

    final long pId;

    SelectMarkReadRunnable(SelectActivity_ activity, long pId) {
        this.activity = activity;
        this.pId = pId;
    }

    @Override
    public void run() {
        SelectActivity_.callSuperMarkRead(activity, pId);
    }
}
