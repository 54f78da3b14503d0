package com.quararex.danapp.activity;

/**
 * Runs the base markRead for a single message id.
 */
class SelectIdRunnable implements Runnable {
    final SelectActivity_ activity;

    final long id;

    SelectIdRunnable(SelectActivity_ activity, long id) {
        this.activity = activity;;
        this.id = id;
    }

    @Override
    public void run() {
        SelectActivity_.callSuperMarkRead(activity, id);
    }
}
