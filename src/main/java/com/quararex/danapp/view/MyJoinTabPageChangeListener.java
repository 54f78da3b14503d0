/*
 * Keeps the two tabs of a MyJoinFragment in step with its ViewPager. On each page change it marks
 * the matching tab selected, sets the sliding menu's touch mode, and starts the tab's load if its
 * needsLoad flag is set. Scroll callbacks do nothing.
 */
package com.quararex.danapp.view;

import android.support.v4.view.ViewPager;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

final class MyJoinTabPageChangeListener implements ViewPager.OnPageChangeListener {

	final MyJoinFragment fragment;

	MyJoinTabPageChangeListener(MyJoinFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	/**
	 * Highlights the selected tab and loads it the first time it is shown. Any position other than
	 * 0 is treated as tab 1.
	 */
	@Override
	public void onPageSelected(int position) {
		if (position == 0) {
			fragment.tabs.get(0).setSelected(true);
			fragment.tabs.get(1).setSelected(false);
			// On page 0 a swipe anywhere on the screen can open the sliding menu; on page 1 the
			// menu takes no touches above, so horizontal drags reach the pager.
			fragment.getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		} else {
			fragment.tabs.get(0).setSelected(false);
			fragment.tabs.get(1).setSelected(true);
			fragment.getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		}
		if (fragment.tabs.get(position).needsLoad) {
			fragment.tabs.get(position).loadData(true, false);
		}
	}

}
