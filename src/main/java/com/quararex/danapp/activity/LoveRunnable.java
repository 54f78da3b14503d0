package com.quararex.danapp.activity;

class LoveRunnable implements Runnable {
    final LoveActivity_ activity;

    LoveRunnable(LoveActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Runs the base submitEdit on the background thread.
        LoveActivity_.callSuperSubmitEdit(activity);
    }
}
