/*
 * Subclass of MenuBaseActivity that supplies the UI-thread behaviour behind setUnreadCount and
 * that IntentBuilder targets. setUnreadCount posts a runnable to a main-thread Handler, and that
 * runnable reaches the base body through the static callSuperSetUnreadCount and the private
 * bridge. The setContentView overloads and onCreate call hooks that are empty here. On platforms
 * before ECLAIR it also maps the back key to onBackPressed, so the sliding menu and exit popup
 * handling still apply there.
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

import com.googlecode.androidannotations.api.SdkVersionHelper;

public final class MenuBaseActivity_
    extends MenuBaseActivity
{

    /**
     * Built with the activity on the main thread, so posted work runs on the UI thread.
     */
    private Handler uiHandler = new Handler();

    // Entry point for the posted runnable to reach the base implementation.
    static void callSuperSetUnreadCount(MenuBaseActivity_ activity, int count) {
        activity.superSetUnreadCount(count);
    }

    public void onCreate(Bundle savedInstanceState) {
        injectExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    private void injectExtras(Bundle bundle_ ) {
    }

    @Override
    public void setUnreadCount(int count){
    	// Callers on any thread may use this, for example from a broadcast or service path. The
    	// base body runs later on the main thread, after the current work.
    	uiHandler.post(new MenuUnreadCountRunnable(this, count));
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

    public static MenuBaseActivity_ .IntentBuilder intent(Context context) {
        return new MenuBaseActivity_ .IntentBuilder(context);
    }

    public static class IntentBuilder {

        private final Intent intent;
        private Context context;

        public IntentBuilder(Context context) {
            this.context = context;
            intent = new Intent(context, MenuBaseActivity_ .class);
        }

        public Intent build() {
            return intent;
        }

        public MenuBaseActivity_ .IntentBuilder flags(int flags) {
            intent.setFlags(flags);
            return this;
        }

        public void start() {
            context.startActivity(intent);
        }

        public void startForResult(int requestCode) {
            // Only an Activity context can receive a result; any other context starts the screen
            // plainly and ignores requestCode.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        }

    }
    
    
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Before ECLAIR (API 5) the platform does not call onBackPressed, so the first back-key
		// event (repeat count 0) calls it here, and held-key repeats are ignored. Every key, back
		// included, still goes on to MenuBaseActivity.onKeyDown.
		if (SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (event.getRepeatCount() == 0) {
					this.onBackPressed();
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

    /**
     * A static helper cannot call super on another instance, so this private bridge runs the base
     * setUnreadCount for the runnable.
     */
    private void superSetUnreadCount(int count) {
        super.setUnreadCount(count);
    }
}
