/*
 * Subclass of LoveActivity that supplies the threading behind its annotations, and the class that
 * intent() starts. submitEdit is replaced by a task queued on BackgroundExecutor, and
 * onSubmitResult by a runnable posted to a Handler. Those tasks come back through the static
 * callSuper entry points, which run the LoveActivity bodies. IntentBuilder wraps an Intent aimed
 * at this class. The setContentView overloads and onCreate call hooks that are empty here.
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
import com.quararex.danapp.model.http.response.UserEidtResponse;

public final class LoveActivity_
    extends LoveActivity
{

    /**
     * Built with the instance, so the Handler binds to the looper of the thread that creates the
     * activity, which is the main thread. That is what puts onSubmitResult on the UI thread.
     */
    private Handler uiHandler = new Handler();

    // Entry points for the posted runnables to reach the base implementations.
    static void callSuperSubmitEdit(LoveActivity_ activity) {
        activity.superSubmitEdit();
    }

    static void callSuperOnSubmitResult(LoveActivity_ activity, UserEidtResponse response) {
        activity.superOnSubmitResult(response);
    }

    public void onCreate(Bundle savedInstanceState) {
        injectExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    private void injectExtras(Bundle bundle_ ) {
    }

    @Override
    public void onSubmitResult(UserEidtResponse response){
    	// Posting instead of calling super means the result runs later on the main thread,
    	// whatever thread called this.
    	uiHandler.post(new LoveSubmitResultRunnable(this, response));
    }

    @Override
    public void submitEdit() {
        // Returns at once; the queued task later calls callSuperSubmitEdit, so the network call
        // never blocks the caller.
        BackgroundExecutor.execute(new LoveSubmitRunnable(this));
    }

    private void afterSetContentView() {
    }

    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        afterSetContentView();
    }

    public void setContentView(View view_ , ViewGroup.LayoutParams params_ ) {
        super.setContentView(view_ , params_ );
        afterSetContentView();
    }

    public void setContentView(View view) {
        super.setContentView(view);
        afterSetContentView();
    }

    public static LoveActivity_ .IntentBuilder intent(Context context) {
        return new LoveActivity_ .IntentBuilder(context);
    }

    public static class IntentBuilder {

        private final Intent intent;
        private Context context;

        public IntentBuilder(Context context) {
            this.context = context;
            intent = new Intent(context, LoveActivity_ .class);
        }

        public Intent build() {
            return intent;
        }

        public LoveActivity_ .IntentBuilder flags(int flags) {
            intent.setFlags(flags);
            return this;
        }

        public void start() {
            context.startActivity(intent);
        }

        public void startForResult(int requestCode) {
            // Only an Activity context can receive a result. Any other context starts the screen
            // plainly, and requestCode is dropped.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        }

    }

    /**
     * A static helper cannot call super on another instance, so these private bridges do it for
     * the runnables.
     */
    private void superSubmitEdit() {
        super.submitEdit();
    }

    private void superOnSubmitResult(UserEidtResponse response) {
        super.onSubmitResult(response);
    }

}
