/*
 * Subclass that runs SelectActivity's background and UI-thread methods on the right threads.
 * loadSelectInfo, markRead and commitComment hand a runnable to BackgroundExecutor, while
 * showSelectInfo and onCommitResult post one to a Handler. The static callSuper methods reach
 * private super methods that run the base bodies. A load therefore goes from the background
 * request, through a handler post, to the view update. IntentBuilder targets this class, so the
 * dispatch applies.
 */
package com.quararex.danapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.googlecode.androidannotations.api.BackgroundExecutor;
import com.quararex.danapp.model.http.response.SelectActionResponse;
import com.quararex.danapp.model.http.response.SelectInfoResponse;

public final class SelectActivity_
    extends SelectActivity
{

    /**
     * Created with the activity, so it posts to the looper of the thread that constructs the
     * activity, which is the main thread.
     */
    private Handler handler = new Handler();

    // Entry points for the posted runnables to reach the base implementations.
    static void callSuperShowSelectInfo(SelectActivity_ activity, SelectInfoResponse response, boolean isRefresh, boolean isRefreshClear) {
        activity.superShowSelectInfo(response, isRefresh, isRefreshClear);
    }

    static void callSuperOnCommitResult(SelectActivity_ activity, SelectActionResponse response, int type) {
        activity.superOnCommitResult(response, type);
    }

    static void callSuperCommitComment(SelectActivity_ activity, String content, int mId, int type) {
        activity.superCommitComment(content, mId, type);
    }

    static void callSuperMarkRead(SelectActivity_ activity, long pId) {
        activity.superMarkRead(pId);
    }

    static void callSuperLoadSelectInfo(SelectActivity_ activity, boolean isRefresh, boolean isRefreshClear) {
        activity.superLoadSelectInfo(isRefresh, isRefreshClear);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs the (empty) extras hook before super.onCreate.
        injectExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    private void injectExtras(Bundle savedInstanceState) {
    }

    private void afterSetContentView() {
    }

    /**
     * All three forms call the empty afterSetContentView hook after the base method.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        afterSetContentView();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        afterSetContentView();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        afterSetContentView();
    }

    /**
     * The builder sets no extras; s_id and p_id must be added through getIntent().
     */
    public static SelectActivity_ .IntentBuilder intent(Context context) {
        return new SelectActivity_ .IntentBuilder(context);
    }

    @Override
    public void showSelectInfo(SelectInfoResponse response, boolean isRefresh, boolean isRefreshClear) {
        // Returns at once. The base body runs later on the handler's thread, in posting order.
        handler.post(new SelectInfoRunnable(this, response, isRefresh, isRefreshClear));
    }

    @Override
    public void onCommitResult(SelectActionResponse response, int type) {
        handler.post(new SelectActionRunnable(this, response, type));
    }

    @Override
    public void commitComment(String content, int mId, int type) {
        // The base commitComment then calls onCommitResult, which this class posts back to the
        // handler.
        BackgroundExecutor.execute(new SelectCommitRunnable(this, content, mId, type));
    }

    @Override
    public void markRead(long pId) {
        BackgroundExecutor.execute(new SelectMarkReadRunnable(this, pId));
    }

    @Override
    public void loadSelectInfo(boolean isRefresh, boolean isRefreshClear) {
        // Also called from onCommitResult on the UI thread; this sends the reload back to the
        // background.
        BackgroundExecutor.execute(new SelectLoadRunnable(this, isRefresh, isRefreshClear));
    }

    public static class IntentBuilder {

        private final Intent intent;
        private Context context;

        public IntentBuilder(Context context) {
            this.context = context;
            intent = new Intent(context, SelectActivity_.class);
        }

        public Intent getIntent() {
            return intent;
        }

        public IntentBuilder flags(int flags) {
            intent.setFlags(flags);
            return this;
        }

        public void start() {
            context.startActivity(intent);
        }

        public void startForResult(int requestCode) {
            // A non-Activity context cannot receive a result, so it falls back to a plain start
            // and requestCode is dropped.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        }

    }

    /**
     * Calls the base body directly. Calling showSelectInfo here would reach the override again and
     * post without end.
     */
    private void superShowSelectInfo(SelectInfoResponse response, boolean isRefresh, boolean isRefreshClear) {
        super.showSelectInfo(response, isRefresh, isRefreshClear);
    }

    private void superOnCommitResult(SelectActionResponse response, int type) {
        super.onCommitResult(response, type);
    }

    private void superCommitComment(String content, int mId, int type) {
        super.commitComment(content, mId, type);
    }

    private void superMarkRead(long pId) {
        super.markRead(pId);
    }

    private void superLoadSelectInfo(boolean isRefresh, boolean isRefreshClear) {
        super.loadSelectInfo(isRefresh, isRefreshClear);
    }

}
