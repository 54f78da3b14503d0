package com.quararex.danapp.view;

class MessageRefreshRunnable implements Runnable {

    final RefreshCallback parent;

    MessageRefreshRunnable(RefreshCallback callback) {
        this.parent = callback;
    }

    @Override
    public void run() {
        ((MessageFragment.MessageTab) parent.fragment.tabs.get(parent.position)).page = 1;
        ((MessageFragment.MessageTab) parent.fragment.tabs.get(parent.position)).listView.setLoading(true);
        ((MessageFragment.MessageTab) parent.fragment.tabs.get(parent.position)).loadData(false, true);
    }
}
