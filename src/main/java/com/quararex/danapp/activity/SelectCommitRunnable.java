package com.quararex.danapp.activity;

/**
 * Runs the base commitComment with the text, message id and action type fixed at construction.
 */
class SelectCommitRunnable implements Runnable {
    final SelectActivity_ activity;

    final String text;
    
    final int mId;
    
    final int type;

    SelectCommitRunnable(SelectActivity_ activity,
                         String text, int mId, int type) {
        this.activity = activity;
        this.text = text;
        this.mId = mId;
        this.type = type;
    }

    @Override
    public void run() {
        SelectActivity_.callSuperCommitComment(activity, text, mId, type);
    }
}
