/*
 * Keeps the two message tabs' selected state and the sliding menu's touch mode in step with the
 * ViewPager's current page. It also loads a tab whose needsLoad flag is set.
 */
package com.quararex.danapp.view;

import android.support.v4.view.ViewPager;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

class MessageTabPageChangeListener implements ViewPager.OnPageChangeListener {

    final MessageFragment fragment;

    MessageTabPageChangeListener(MessageFragment frag) {
        this.fragment = frag;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Any position other than 0 counts as the second tab, so only tabs 0 and 1 are handled.
        if (position == 0) {
            fragment.tabs.get(0).setTabSelected(true);
            fragment.tabs.get(1).setTabSelected(false);
            // Only on the first tab can a full-screen swipe open the menu. On the second,
            // TOUCHMODE_NONE leaves horizontal swipes to the pager.
            fragment.getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        } else {
            fragment.tabs.get(0).setTabSelected(false);
            fragment.tabs.get(1).setTabSelected(true);
            fragment.getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        }

        // Uses the first-load flags: isRefresh true, and not the list-clearing refresh form.
        if (fragment.tabs.get(position).needsLoad) {
            fragment.tabs.get(position).loadData(true, false);
        }
    }

}
