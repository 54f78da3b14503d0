/*
 * Extends the activity so that submit runs on a background executor and onSubmitResult is posted
 * back through a Handler. As a result, the base class's UI updates after the network call happen
 * on the handler's thread. It also routes the back key to onBackPressed on very old SDKs and
 * offers an IntentBuilder for starting this class.
 */
package com.quararex.danapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.googlecode.androidannotations.api.BackgroundExecutor;
import com.googlecode.androidannotations.api.SdkVersionHelper;
import com.quararex.danapp.model.http.response.SelectSumbitResponse;

public final class PublishActivity_
    extends PublishActivity
{

    /**
     * Created while the activity is constructed, so it is bound to that thread's looper, which for
     * an activity is the main thread.
     */
    private Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        onPreCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    private void onPreCreate(Bundle savedInstanceState) {
    }

    private void afterSetContentView() {
    }

    @Override
    public void setContentView(final int layoutResID) {
        super.setContentView(layoutResID);
        afterSetContentView();
    }

    @Override
    public void setContentView(final View view, final ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        afterSetContentView();
    }

    @Override
    public void setContentView(final View view) {
        super.setContentView(view);
        afterSetContentView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below Eclair the framework does not call onBackPressed, so a first back press (repeat
        // count 0) is routed to it here. The key is still passed to super either way.
        if (SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getRepeatCount() == 0) {
                    onBackPressed();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public static IntentBuilder builder(Context context) {
        return new IntentBuilder(context);
    }

    @Override
    public void onSubmitResult(final SelectSumbitResponse response) {
        // Posting makes the base method run on the handler's thread even though submit calls it
        // from a background thread.
        handler.post(new Runnable() {


            @Override
            public void run() {
                PublishActivity_.super.onSubmitResult(response);
            }
        });
    }

    @Override
    public void submit() {
        // The whole base body runs on the executor thread, including its showProgress and
        // showToast calls.
        BackgroundExecutor.execute(new Runnable() {


            @Override
            public void run() {
                PublishActivity_.super.submit();
            }
        });
    }

    public static class IntentBuilder {

        private Context context;
        private final Intent intent;

        public IntentBuilder(Context context) {
            this.context = context;
            intent = new Intent(context, PublishActivity_.class);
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
            // When the context is not an Activity, the intent is started without a result, so
            // requestCode is dropped.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        }

    }

}
