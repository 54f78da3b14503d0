package com.quararex.danapp.activity;

class MenuUnreadCountRunnable implements Runnable {
    final MenuBaseActivity_ activity;

    final int count;

    MenuUnreadCountRunnable(MenuBaseActivity_ activity,
                            int count) {
        this.activity = activity;
        this.count = count;
    }

    @Override
    public void run() {
        // The count is passed through unchanged to the base setUnreadCount.
        MenuBaseActivity_.callSuperSetUnreadCount(activity, count);
    }
}
