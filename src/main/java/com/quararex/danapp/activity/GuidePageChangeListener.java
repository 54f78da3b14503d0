package com.quararex.danapp.activity;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quararex.danapp.R;

/**
 * Keeps the guide's page indicator in step with the pager: when a page is selected, the indicator
 * image for that page is set to "on" and the other one to "off".
 */
class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

    final WelcomeActivity activity;

    GuidePageChangeListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The loop covers children 0 and 1 of layout_divide, one for each of the two guide pages.
        // A position outside 0 to 1 sets both to "off".
        for (int i = 0; i < 2; i++) {

            ImageView imageView
                = (ImageView)((ViewGroup) activity.findViewById(R.id.layout_divide))
                    .getChildAt(i);

            imageView
                .setImageResource(position == i ? R.drawable.welcome_iv_on : R.drawable.welcome_iv_off);
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
