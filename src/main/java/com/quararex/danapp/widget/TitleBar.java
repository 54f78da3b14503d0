/*
 * A LinearLayout that inflates the title bar layout into itself, holding a menu button, an action
 * button and a title. XML attributes can set the two images and the title, and a view becomes
 * visible only when a resource is given. Clicks on the bar itself go to TitleBarClickHandler,
 * which reads and writes the package-visible lastClickTime and doubleClickListener to detect
 * double clicks.
 */
package com.quararex.danapp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quararex.danapp.R;

public class TitleBar extends LinearLayout {

	private ImageView menuButton;
	private ImageView actionButton;
	private TextView titleText;
	/**
	 * Package-visible so TitleBarClickHandler can reach it; null means no double click is
	 * reported.
	 */
	OnDoubleClickListener doubleClickListener;
	long lastClickTime;

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(attrs);
	}

	/**
	 * The constructor for creation from code skips attribute reading.
	 */
	public TitleBar(Context context) {
		super(context);
		initView(null);
	}

	private void initView(AttributeSet attrs) {
		LayoutInflater.from(getContext()).inflate(R.layout.widget_titlebar, this);
		menuButton = (ImageView) this.findViewById(R.id.iv_titlebar_menu);
		actionButton = (ImageView) this.findViewById(R.id.iv_titlebar_aciton);
		titleText = (TextView) this.findViewById(R.id.tv_titlebar_title);
		if (attrs != null) {
			TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.titleBarAttrs);
			// The default of -1 makes a missing attribute leave the view as inflated.
			int menuId = arr.getResourceId(R.styleable.TitleBar_menu_button_background, -1);
			setImageIfValid(menuButton, menuId);
			int actionId = arr.getResourceId(R.styleable.TitleBar_action_button_background, -1);
			setImageIfValid(actionButton, actionId);
			int textId = arr.getResourceId(R.styleable.TitleBar_title_text, -1);
			setTextIfValid(titleText, textId);
			// The TypedArray is recycled once all three values have been read.
			arr.recycle();
		}
		setOnClickListener(new TitleBarClickHandler(this));
	}

	public void setDoubleClickListener(OnDoubleClickListener listener) {
		this.doubleClickListener = listener;
	}

	private void setImageIfValid(ImageView view, int id) {
		// Only positive ids are applied, so the -1 default leaves the view as inflated.
		if (id > 0) {
			view.setImageResource(id);
			view.setVisibility(View.VISIBLE);
		}
	}

	private void setTextIfValid(TextView view, int id) {
		if (id > 0) {
			view.setText(id);
			view.setVisibility(View.VISIBLE);
		}
	}

	public void setMenuClickListener(View.OnClickListener listener) {
		// A null listener is ignored, so any earlier listener stays attached.
		if (listener != null) {
			menuButton.setOnClickListener(listener);
		}
	}

	public void setActionClickListener(View.OnClickListener listener) {
		if (listener != null) {
			actionButton.setOnClickListener(listener);
		}
	}

	public void setMenuIcon(int icon) {
		// Uses the same positive-id rule; a non-positive icon leaves the button unchanged.
		if (icon > 0) {
			menuButton.setImageResource(icon);
			menuButton.setVisibility(View.VISIBLE);
		}
	}

	public interface OnDoubleClickListener {
		public void onDoubleClick(View view);
	}
}
