/*
 * Shows a two-sided tally: two counts as text, and two bars that split a given total width in
 * proportion to those counts. bind reuses the width last given to bindWithWidth, so until
 * bindWithWidth has run, bind lays out with a width of 0.
 */
package com.quararex.danapp.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quararex.danapp.R;
import com.quararex.danapp.model.Select;

public class MultiSelectMode extends SelectMode {

	private View rootView;
	private TextView leftCountText;
	private TextView rightCountText;
	private TextView leftLine;
	private TextView rightLine;
	/**
	 * The width from the last bindWithWidth call, remembered even when the select is null.
	 */
	private int barWidth;

	public MultiSelectMode(Context context) {
		rootView = LayoutInflater.from(context).inflate(R.layout.widget_select_mode_muti, null);
		leftCountText = (TextView) rootView.findViewById(R.id.tv_left_count);
		rightCountText = (TextView) rootView.findViewById(R.id.tv_right_count);
		leftLine = (TextView) rootView.findViewById(R.id.tv_left_line);
		rightLine = (TextView) rootView.findViewById(R.id.tv_right_line);
	}

	@Override
	public void bind(Select select) {
		bindWithWidth(select, barWidth);
	}

	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public void bindWithWidth(Select select, int width) {
		barWidth = width;
		if (select != null) {
			// Concatenating with an empty string makes a String, so the text overload of setText
			// is used.
			leftCountText.setText(""+select.getS_a());
			rightCountText.setText(""+select.getS_b());

			LinearLayout.LayoutParams leftParams = (LinearLayout.LayoutParams) leftLine.getLayoutParams();
			LinearLayout.LayoutParams rightParams = (LinearLayout.LayoutParams) rightLine.getLayoutParams();

			// With both counts at zero the bars split evenly, and an odd width gives the extra
			// pixel to the right: 101 becomes 50 and 51.
			if (select.getS_a() == 0 && select.getS_b() == 0) {
				leftParams.width = width / 2;
				rightParams.width = width - leftParams.width;
				leftLine.setLayoutParams(leftParams);
				rightLine.setLayoutParams(rightParams);
			} else if (select.getS_a() == 0) {
				leftParams.width = 0;
				rightParams.width = width;
				leftLine.setLayoutParams(leftParams);
				rightLine.setLayoutParams(rightParams);
			} else if (select.getS_b() == 0) {
				leftParams.width = width;
				rightParams.width = 0;
				leftLine.setLayoutParams(leftParams);
				rightLine.setLayoutParams(rightParams);
			} else {
				// For counts 1 and 3 at width 200: 1/4 × 200 = 50 on the left, and 150 on the
				// right as the remainder. Taking the right side as the remainder keeps the sum
				// exact after truncation.
				leftParams.width = (int) (select.getS_a() / (float) (select.getS_a() + select.getS_b()) * width);
				rightParams.width = width - leftParams.width;
				leftLine.setLayoutParams(leftParams);
				rightLine.setLayoutParams(rightParams);
			}
		}
	}
}
