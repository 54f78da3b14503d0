/*
 * Keeps the banner's indicator dots in step with the pager: on each page change, the selected dot
 * turns active and the others inactive.
 */
package com.quararex.danapp.view;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quararex.danapp.R;

class PageChangeListener implements ViewPager.OnPageChangeListener {

	final MainPage owner;

	PageChangeListener(MainPage owner) {
		this.owner = owner;
	}

	@Override
	public void onPageSelected(int index) {
		// Three dots match BannerAdapter's three pages; they are the children of the header's
		// second child.
		for (int i = 0; i < 3; i++) {
			ImageView imageView = (ImageView) ((ViewGroup) ((ViewGroup) owner.headerView).getChildAt(1))
					.getChildAt(i);
			imageView.setImageResource(index == i ? R.drawable.main_iv_on : R.drawable.main_iv_off);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
	
}
