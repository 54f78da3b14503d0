/*
 * Single-choice variant of the select view. bindWithWidth ignores the width and only sets
 * visibility and the message, depending on whether both counts are zero. bind ignores its
 * argument: it reveals the top text with a 300 ms accelerating animation and sets the resolved
 * message.
 */
package com.quararex.danapp.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.quararex.danapp.R;
import com.quararex.danapp.model.Select;

public class SingleSelectMode extends SelectMode {
	private View rootView;
	private TextView messageText;
	private TextView bottomText;
	private TextView topText;

	public SingleSelectMode(Context context) {
		rootView = LayoutInflater.from(context).inflate(R.layout.widget_select_mode_single, null);
		messageText = (TextView) rootView.findViewById(R.id.tv_msg);
		bottomText = (TextView) rootView.findViewById(R.id.tv_single_bottom);
		topText = (TextView) rootView.findViewById(R.id.tv_single_top);
	}

	@Override
	public void bind(Select select) {
		// X scales from 0 to 1 while Y stays at 1, pivoting on the view's own left edge, so the
		// text grows rightward.
		ScaleAnimation animation = new ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(300);
		animation.setInterpolator(new AccelerateInterpolator());
		topText.setVisibility(View.VISIBLE);
		topText.startAnimation(animation);
		messageText.setText("嗯，已解决");
	}

	@Override
	public void bindWithWidth(Select select, int width) {
		// A null select changes nothing.
		if (select != null) {
			// When both counts are zero only the bottom text is shown; the top text's visibility
			// is left as it was.
			if (select.getS_a() == 0 && select.getS_b() == 0) {
				bottomText.setVisibility(View.VISIBLE);
				messageText.setText("这么艰难的决定交给你了");
			} else {
				bottomText.setVisibility(View.VISIBLE);
				topText.setVisibility(View.VISIBLE);
				messageText.setText("嗯，已解决");
			}
		}
	}

	@Override
	public View getView() {
		return rootView;
	}

}
