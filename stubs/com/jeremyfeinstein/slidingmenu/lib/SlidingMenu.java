// Stand-in for jfeinstein's SlidingMenu library (not served by Maven Central): a plain side menu,
// a FrameLayout holding the menu (behind) and the content (above); an open menu shifts the content
// aside by the menu width. Only the members the app calls.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int SLIDING_CONTENT = 1;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;

	private final FrameLayout behind;
	private final FrameLayout above;
	private int menuWidth = ViewGroup.LayoutParams.MATCH_PARENT;
	private int mode, touchModeAbove, shadowWidthRes, shadowDrawableRes;
	private float fadeDegree;

	public SlidingMenu(Activity activity) {
		super(activity);
		behind = new FrameLayout(activity);
		above = new FrameLayout(activity);
		addView(behind, new LayoutParams(menuWidth, LayoutParams.MATCH_PARENT));
		addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		behind.setVisibility(View.INVISIBLE);
	}

	/** Attaches to the activity: its current content becomes the content above the menu. */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		while (content.getChildCount() > 0) {
			View child = content.getChildAt(0);
			content.removeViewAt(0);
			above.addView(child);
		}
		content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Sets the menu view behind the content. */
	public void setMenu(View menu) {
		behind.removeAllViews();
		behind.addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Inflates a new content layout above the menu and shows the content. */
	public void setContent(int layoutRes) {
		above.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutRes, above, true);
		showContent();
	}

	public void toggle() {
		if (isMenuShowing()) {
			showContent();
		} else {
			behind.setVisibility(View.VISIBLE);
			above.setTranslationX(menuWidth > 0 ? menuWidth : getWidth());
		}
	}

	public void showContent() {
		behind.setVisibility(View.INVISIBLE);
		above.setTranslationX(0);
	}

	/** Whether the menu shows. */
	public boolean isMenuShowing() {
		return behind.getVisibility() == View.VISIBLE;
	}

	/** Menu width in pixels. */
	public void setBehindWidth(int width) {
		menuWidth = width;
		behind.getLayoutParams().width = width;
		behind.requestLayout();
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setTouchModeAbove(int touchModeAbove) {
		this.touchModeAbove = touchModeAbove;
	}

	public void setShadowWidthRes(int shadowWidthRes) {
		this.shadowWidthRes = shadowWidthRes;
	}

	public void setShadowDrawable(int shadowDrawableRes) {
		this.shadowDrawableRes = shadowDrawableRes;
	}

	public void setFadeDegree(float fadeDegree) {
		this.fadeDegree = fadeDegree;
	}
}
