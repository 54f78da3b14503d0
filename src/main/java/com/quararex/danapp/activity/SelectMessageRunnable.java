package com.quararex.danapp.activity;

/**
 * Runs the base commitComment; start and end fill its id and code slots, matching the (text, id, code) calls
 * elsewhere.
 */
class SelectMessageRunnable implements Runnable {
    final SelectActivity_ activity;

    final String text;
    
    final int start;
    
    final int end;

    SelectMessageRunnable(SelectActivity_ activity,
                         String text, int start, int end) {
        this.activity = activity;
        this.text = text;
        this.start = start;
        this.end = end;
    }

    @Override
    public void run() {
        SelectActivity_.callSuperCommitComment(activity, text, start, end);
    }
}
