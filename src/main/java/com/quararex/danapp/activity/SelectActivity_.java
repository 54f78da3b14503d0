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

/**
 * Start this class, not SelectActivity. Its overrides move the annotated methods onto a worker
 * thread or the main thread.
 */
public final class SelectActivity_
    extends SelectActivity
{

    /**
     * Created during construction on the main thread, so posted work runs there.
     */
    private Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Extras are injected before super.onCreate, which reads them. The method body is empty
        // here.
        injectExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    private void injectExtras(Bundle savedInstanceState) {
    }

    private void afterSetContentView() {
    }

    /**
     * Each setContentView variant runs afterSetContentView once the layout is set.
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

    public static SelectActivity_ .IntentBuilder intent(Context context) {
        return new SelectActivity_ .IntentBuilder(context);
    }

    @Override
    public void showSelectInfo(SelectInfoResponse response, boolean isCache, boolean isLoadMore) {
        // Posted even when already on the main thread, so it runs later, not inline.
        handler.post(new ShowSelectInfoRunnable(this, response, isCache, isLoadMore));
    }

    @Override
    public void onCommitResult(SelectActionResponse response, int isLike) {
        handler.post(new CommitResultRunnable(this, response, isLike));
    }

    @Override
    public void commitComment(String content, int mId, int isLike) {
        // Queued on BackgroundExecutor. The call returns before the request is made.
        BackgroundExecutor.execute(new CommitCommentRunnable(this, content, mId, isLike));
    }

    @Override
    public void markRead(long pId) {
        BackgroundExecutor.execute(new MarkReadRunnable(this, pId));
    }

    @Override
    public void loadSelectInfo(boolean isCache, boolean isLoadMore) {
        BackgroundExecutor.execute(new LoadSelectInfoRunnable(this, isCache, isLoadMore));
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

        /**
         * With a non-Activity context this falls back to startActivity, and no result comes back.
         */
        public void startForResult(int requestCode) {
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        }

    }

}
