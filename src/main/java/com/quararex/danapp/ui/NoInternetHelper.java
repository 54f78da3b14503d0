package com.quararex.danapp.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.quararex.danapp.view.NoInternetView;

public class NoInternetHelper {

	/**
	 * May be called from any thread: on the UI thread it covers the container with a no-network view
	 * (content kept top / bottom pixels from its edges). Retry removes the view, then runs listener.
	 */
	public static void showNoInternetIn(final Activity activity, final ViewGroup container, final int top,
			final int bottom, final View.OnClickListener listener) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final NoInternetView view = new NoInternetView(activity);
				view.setContentMargins(top, bottom);
				view.setRetryListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						container.removeView(view);
						listener.onClick(v);
					}
				});
				container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
			}
		});
	}
}
