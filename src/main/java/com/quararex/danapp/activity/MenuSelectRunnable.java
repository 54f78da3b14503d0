package com.quararex.danapp.activity;

class MenuSelectRunnable implements Runnable {
    final MenuBaseActivity_ activity;

    final int position;

    MenuSelectRunnable(MenuBaseActivity_ activity,
                       int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        // The count is passed through unchanged to the base setUnreadCount.
        MenuBaseActivity_.callSuperSetUnreadCount(activity, position);
    }
}
