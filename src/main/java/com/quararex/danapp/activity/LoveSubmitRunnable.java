package com.quararex.danapp.activity;

class LoveSubmitRunnable implements Runnable {
    final LoveActivity_ activity;

    LoveSubmitRunnable(LoveActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Runs the base submitEdit on the background thread.
        LoveActivity_.callSuperSubmitEdit(activity);
    }
}
