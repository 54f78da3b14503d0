/*
 * Shows a no-network panel with a retry button. Construction centers the content and inflates the
 * panel layout into this view, and callers then add a retry listener and set the content margins.
 */
package com.quararex.danapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.quararex.danapp.R;

public class NoInternetView extends LinearLayout {

    private Button retryButton;
    private View container;

    public NoInternetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NoInternetView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        // Inflated with this view as root, so the layout's views become its children;
        // layout_container and btn_retry must exist in that layout or the lookups return null.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_nointentview, this);
        container = findViewById(R.id.layout_container);
        retryButton = (Button) findViewById(R.id.btn_retry);
    }

    public void setRetryListener(OnClickListener listener) {
        retryButton.setOnClickListener(listener);
    }

    public void setContentMargins(int top, int bottom) {
        // Replaces the container's params entirely: it fills its parent and gets only the top and
        // bottom margins, so any left or right margin resets to 0. For example,
        // setContentMargins(48, 0) gives a 48 px top margin.
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        params.topMargin = top;
        params.bottomMargin = bottom;
        container.setLayoutParams(params);
    }

}
