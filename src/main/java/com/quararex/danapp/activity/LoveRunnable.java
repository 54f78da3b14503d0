package com.quararex.danapp.activity;

class LoveRunnable implements Runnable {
    final LoveActivity_ activity;

    LoveRunnable(LoveActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Reports a failed submit to the activity when run.
        activity.onSubmitError();
    }
}
