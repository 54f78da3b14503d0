/*
 * Advances the banner pager by one page on the UI thread and wraps back to the first page after
 * the last.
 */
package com.quararex.danapp.view;

class BannerAdvanceRunnable implements Runnable {

	private final AutoScrollTask parent;

	BannerAdvanceRunnable(AutoScrollTask parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		int currentIndex = parent.owner.bannerPager.getCurrentItem();
		// With the adapter's three pages, index 2 wraps to 0, while 0 and 1 step forward by one.
		if (currentIndex == parent.owner.bannerPager.getAdapter().getCount() - 1) {
			currentIndex = 0;
		} else {
			currentIndex++;
		}

		parent.owner.bannerPager.setCurrentItem(currentIndex);
	}
}
