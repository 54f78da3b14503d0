/*
 * Ties the framework widgets to this app's generated R ids in one place, grouped as layouts, view
 * ids, strings and one dimension. A widget reads these constants instead of R, so pointing it at
 * other resources means editing only this file.
 */
package android.common.framework;

import com.quararex.danapp.R;

/**
 * The app resources that the framework widgets inflate and read.
 */
public final class AppResources {

	public static final class Layout {
		/**
		 * Each value comes from R, so renaming or deleting a resource makes this line fail to
		 * compile instead of failing at run time.
		 */
		public static final int noInternetView = R.layout.ac_layout_nointentview;
		public static final int loadMoreFooter = R.layout.ac_scrollmore_progressbar;
		public static final int pullRefreshHeader = R.layout.layout_pulltorefreshview_bar;
		public static final int pullToRefreshHeader = R.layout.ac_pulltorefreshviewold_header;
	}

	public static final class ViewId {
		public static final int retryButton = R.id.btn_retry;
		public static final int loadMoreProgress = R.id.ac_pb_scrollmore;
		public static final int pullText = R.id.pull_to_refresh_text;
		public static final int headerProgress = R.id.progress_bar;
		public static final int arrowImage = R.id.arrow;
		public static final int statusText = R.id.description;
		public static final int updatedText = R.id.updated_at;
	}

	/**
	 * These are string resource ids; the reader resolves the text through Resources when it needs
	 * it.
	 */
	public static final class Strings {
		public static final int pullToRefreshText = R.string.pull_to_refresh;
		public static final int releaseToRefreshText = R.string.release_to_refresh;
		public static final int refreshingText = R.string.refreshing;
		public static final int neverUpdatedText = R.string.not_updated_yet;
		public static final int futureText = R.string.time_error;
		public static final int justNowText = R.string.updated_just_now;
		/** A format with one %s, the time since the last update. */
		public static final int updatedAgoFormat = R.string.updated_at;
	}

	public static final class Dimen {
		/**
		 * A dimension resource id, not a pixel size: the reader must resolve it, for example with
		 * getDimensionPixelSize, before using it.
		 */
		public static final int pullHeaderHeight = R.dimen.layout_pulltorefreshview_bar_height;
	}
}
