/*
 * Builds the main page: a header banner of three pages fed with recommended entries, above a paged
 * list of entries that each show two images. onInit sets up image options, finds and wires the
 * views, then starts the first list load and the banner load. Both loads run on BackgroundExecutor
 * and post their results back through runOnUiThread runnables. pageNo is shared: each request
 * sends it, each successful page advances it, and pull-to-refresh resets it to 1. A Timer advances
 * the banner every 4 seconds once recommendations arrive, and it is cancelled on deactivate.
 */
package com.quararex.danapp.view;

import android.common.framework.core.DeviceInfo;
import android.common.framework.util.Logger;
import android.common.framework.util.StringUtils;
import android.common.framework.widget.ACPullToRefreshViewOld;
import android.common.framework.widget.ACScrollMoreListView;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.googlecode.androidannotations.api.BackgroundExecutor;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.quararex.danapp.DefaultBackgrounds;
import com.quararex.danapp.R;
import com.quararex.danapp.model.Recommend;
import com.quararex.danapp.model.Select;
import com.quararex.danapp.model.http.response.RecommendFristResponse;
import com.quararex.danapp.model.http.response.SelectListResponse;
import com.quararex.danapp.ui.AppPrefs;
import com.quararex.danapp.widget.TitleBar;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class MainPage extends BaseView {

	ACScrollMoreListView listView;
	View headerView;
	private TitleBar titleBar;
	ViewPager bannerPager;
	BannerAdapter bannerAdapter;
	SelectAdapter selectAdapter;
	private DisplayImageOptions imageOptions;
	ACPullToRefreshViewOld refreshView;
	private GestureView rootView;
	/**
	 * Next page to request, counted from 1; pull-to-refresh resets it.
	 */
	int pageNo = 1;
	
	/**
	 * Started by ShowRecommendRunnable and cancelled in onDeactivate; a cancelled java.util.Timer
	 * accepts no further scheduling.
	 */
	Timer timer = new Timer();

	/**
	 * A single task instance that the timer reruns every 4 seconds.
	 */
	TimerTask timerTask = new AutoScrollTask(this);

	@Override
	protected void onInit(Bundle savedInstanceState) {
		// One option set is shared by banner, entry and avatar images. The placeholder covers
		// loading, empty URI and failure, and images are cached in memory and on disk.
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.select_pic_default).showImageForEmptyUri(R.drawable.select_pic_default)
				.showImageOnFail(R.drawable.select_pic_default).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true)
				.build();
		// Views must be found before setupViews wires them and before any load posts its results
		// into them.
		findViews();
		setupViews();
		// First load: isRefresh true shows the loading view and allows the retry view on network
		// loss.
		loadData(true, false);
		loadRecommend();
	}

	@Override
	public void onDeactivate() {
		// Stops banner auto-scroll so the timer thread no longer posts work to the activity.
		timer.cancel();
	}

	@Override
	public TitleBar getTitleBar() {
		return titleBar;
	}

	@Override
	protected void findViews() {
		listView = (ACScrollMoreListView) findView(R.id.lv_main);
		titleBar = (TitleBar) findView(R.id.tb_main);
		// Inflated without a parent; setupViews gives it layout params before it is added to the
		// list.
		headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_main_header, null);
		bannerPager = (ViewPager) headerView.findViewById(R.id.vp_main);
		refreshView = (ACPullToRefreshViewOld) findView(R.id.refreshview);
		rootView = (GestureView) findView(R.id.layout_root);
	}

	@Override
	protected void setupViews() {
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The banner spans the full width with a height of 3/8 of it; for example, 1080 px wide
		// gives 405 px tall.
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(dm.widthPixels, dm.widthPixels * 3 / 8);
		headerView.setLayoutParams(layoutParams);
		bannerAdapter = new BannerAdapter();
		bannerPager.setAdapter(bannerAdapter);
		bannerPager.setOnPageChangeListener(new PageChangeListener(this));
		// The header's second child holds the indicator dots; the first dot is marked active to
		// match page 0.
		ImageView imageView = (ImageView) ((ViewGroup) ((ViewGroup) headerView).getChildAt(1)).getChildAt(0);
		imageView.setImageResource(R.drawable.main_iv_on);
		bannerAdapter.notifyDataSetChanged();
		selectAdapter = new SelectAdapter();
		// The header takes list position 0, which is why ItemClickListener skips that position.
		listView.addHeaderView(headerView);
		listView.setAdapter(selectAdapter);
		listView.setOnItemClickListener(new ItemClickListener(this));
		listView.setLoadMoreListener(new MainLoadMoreListener(this));
		titleBar.setMenuClickListener(new TitleLeftClickListener(this));
		titleBar.setActionClickListener(new PublishClickListener(this));
		titleBar.setDoubleClickListener(new TitleBarClickListener(this));

		// The listener is registered under a random int id cut from a random UUID's high bits.
		refreshView.setRefreshListener(new MainRefreshListener(this), (int) UUID.randomUUID()
				.getMostSignificantBits());
		rootView.setGestureListener(new MainGestureListener(this));
	}

	/**
	 * The flag pairs are (true, false) for the first load with loading view, (false, true) for
	 * pull-to-refresh that replaces the list, and (false, false) for load-more that appends; only
	 * isRefresh shows the loading view.
	 */
	void loadData(boolean isRefresh, boolean isRefreshClear) {
		if (isRefresh) {
			showLoading();
		}
		BackgroundExecutor.execute(new MainLoadSelectListRunnable(this,isRefresh,isRefreshClear));
	}
	
	final void showSelectList(SelectListResponse response,boolean isRefresh, boolean isRefreshClear){
		// Called from the background job; adapters and views may only be touched on the UI thread.
		getActivity().runOnUiThread(new MainShowSelectListRunnable(this,isRefresh,response,isRefreshClear));
	}

	private void loadRecommend() {
		BackgroundExecutor.execute(new LoadRecommendRunnable(this));
	}

	void showRecommend(RecommendFristResponse response) {
		// Called from the background job, so the banner update is posted to the UI thread.
		getActivity().runOnUiThread(new ShowRecommendRunnable(this,response));
	}
	

	/**
	 * Keeps three fixed banner image views that are reused as pages. Recommendations only change
	 * the images, so the page count stays 3 however many entries arrive.
	 */
	class BannerAdapter extends PagerAdapter {

		/**
		 * Each view is tagged with its index, which RecommendClickListener uses to find the
		 * matching recommendation.
		 */
		private ArrayList<ImageView> bannerViews = new ArrayList<ImageView>();
		ArrayList<Recommend> recommends = new ArrayList<Recommend>();

		public BannerAdapter() {
			for (int i = 0; i < 3; i++) {
				ImageView view = new ImageView(getActivity());
				view.setTag(i);
				view.setScaleType(ImageView.ScaleType.CENTER_CROP);
				view.setImageDrawable(getResources().getDrawable(R.drawable.select_pic_default));
				view.setOnClickListener(new RecommendClickListener(this,MainPage.this));
				bannerViews.add(view);
			}
		}

		/**
		 * Loads images into as many of the three views as there are entries. With one
		 * recommendation, views 1 and 2 keep the placeholder; entries past three are stored but
		 * not shown.
		 */
		public void setRecommends(ArrayList<Recommend> newRecommends) {
			recommends.clear();
			recommends.addAll(newRecommends);

			for (int i = 0; i < bannerViews.size(); i++) {
				if (recommends.size() > i) {
					ImageLoader.getInstance().displayImage(recommends.get(i).getJpg_url(), bannerViews.get(i), imageOptions);
				}
			}
		}

		@Override
		public int getCount() {
			return bannerViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page is the ImageView itself, so identity comparison is enough.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The view leaves the container but stays in the list, ready for when the page is
			// instantiated again.
			container.removeView(bannerViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(bannerViews.get(position));
			return bannerViews.get(position);
		}

	}

	/**
	 * Holds the loaded entries in list order: setSelects replaces them on refresh, and addSelects
	 * appends the next page. Each row shows two image slots side by side, with their height
	 * derived from the screen width.
	 */
	class SelectAdapter extends BaseAdapter {

		private ArrayList<Select> selects = new ArrayList<Select>();
		private int itemHeight;

		public SelectAdapter() {
			DisplayMetrics metrics = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
			// Half of the width left after the paddings. For example, with width 1080 and paddings
			// 10, 10 and 20, (1080 - 20 - 20 - 20) / 2 = 510.
			itemHeight = (metrics.widthPixels - getActivity().getResources()
					.getDimensionPixelOffset(R.dimen.main_padding_1)
					* 2
					- getActivity().getResources().getDimensionPixelOffset(R.dimen.main_padding_2)
					* 2 - getActivity().getResources().getDimensionPixelOffset(
					R.dimen.main_padding_3)) / 2;
		}

		public void setSelects(ArrayList<Select> newSelects) {
			selects.clear();
			// null leaves the list empty, which is what a failed pull-to-refresh uses.
			if (newSelects != null) {
				selects.addAll(newSelects);
			}
		}

		public void addSelects(ArrayList<Select> newSelects) {
			// null is ignored and leaves the list unchanged.
			if (newSelects != null){
				selects.addAll(newSelects);
			}
		}

		@Override
		public int getCount() {
			return selects.size();
		}

		@Override
		public Object getItem(int position) {
			return getSelect(position);
		}
		
		/**
		 * The position is adapter-relative, with the header already excluded by the list's
		 * wrapping adapter.
		 */
		public Select getSelect(int position){
			return selects.get(position); 
		}

		@Override
		public long getItemId(int position) {
			// The position serves as the id, so ids shift when the list is replaced.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// New rows get both image slot heights set once; recycled rows keep them and reuse the
			// holder stored in the tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity())
						.inflate(R.layout.listview_main_item, null);
				FrameLayout layout = (FrameLayout) convertView.findViewById(R.id.layout_select_left);
				LinearLayout.LayoutParams parameters = (LinearLayout.LayoutParams) layout.getLayoutParams();
				parameters.height = itemHeight;
				layout.setLayoutParams(parameters);
				
				layout = (FrameLayout) convertView.findViewById(R.id.layout_select_right);
				parameters = (LinearLayout.LayoutParams) layout.getLayoutParams();
				parameters.height = itemHeight;
				layout.setLayoutParams(parameters);
				
				holder = new ViewHolder();
				holder.content = (TextView) convertView.findViewById(R.id.tv_content);
				holder.leftImage = (ImageView) convertView.findViewById(R.id.iv_select_left);
				holder.rightImage = (ImageView) convertView.findViewById(R.id.iv_select_right);
				holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
				holder.disText = (TextView) convertView.findViewById(R.id.tv_dis);
				holder.joinCount = (TextView) convertView.findViewById(R.id.tv_join_count);
				holder.commentCount = (TextView) convertView.findViewById(R.id.tv_comment_count);
				holder.leftSelect = (TextView) convertView.findViewById(R.id.tv_select_left);
				holder.rightSelect = (TextView) convertView.findViewById(R.id.tv_select_right);
				holder.headerImage = (ImageView) convertView.findViewById(R.id.iv_header);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.content.setText(selects.get(position).getS_title());
			holder.timeText.setText(selects.get(position).getS_time());
			holder.disText.setText(selects.get(position).getS_adress());
			// The counts are ints, so they are turned into text first; setText with an int would
			// look up a resource id.
			holder.joinCount.setText(""+selects.get(position).getS_totle());
			holder.commentCount.setText(""+selects.get(position).getS_talk());
			holder.leftSelect.setText(selects.get(position).getS_aval());
			holder.rightSelect.setText(selects.get(position).getS_bval());
			
			
			// A value that is empty or doesn't start with "http" is parsed as a number that
			// selects a bundled background, and an unparseable value is logged and leaves resId at
			// 0. Otherwise the small A image is fetched from a server path built from the user id,
			// channel and entry id.
			if (StringUtils.isEmpty(selects.get(position).getS_ajpg())
					|| !selects.get(position).getS_ajpg().startsWith("http")) {
				int resId = 0;
				try {
					resId = Integer.parseInt(selects.get(position).getS_ajpg());

				} catch (Exception e) {
					Logger.logException(e);
				}
				ImageLoader.getInstance().displayImage("drawable://" + DefaultBackgrounds.getDefaultBackground(resId),
						holder.leftImage, imageOptions);
			} else {
				ImageLoader.getInstance().displayImage("http://server.example:18088/SelectEggs/app/smallpic/"
						+ AppPrefs.getUserId(getActivity()) + "/"
						+ DeviceInfo.getInstance().getChannel() + "/" + selects.get(position).getS_id() + "/A",
						holder.leftImage, imageOptions);
			}
			
			// Same rule as the left image, applied to the B value and the B image path.
			if (StringUtils.isEmpty(selects.get(position).getS_bjpg())
					|| !selects.get(position).getS_bjpg().startsWith("http")) {
				int resId = 0;
				try {
					resId = Integer.parseInt(selects.get(position).getS_bjpg());

				} catch (Exception e) {
					Logger.logException(e);
				}
				ImageLoader.getInstance().displayImage("drawable://" + DefaultBackgrounds.getDefaultBackground(resId),
						holder.rightImage, imageOptions);
			} else {
				ImageLoader.getInstance().displayImage("http://server.example:18088/SelectEggs/app/smallpic/"
						+ AppPrefs.getUserId(getActivity()) + "/"
						+ DeviceInfo.getInstance().getChannel() + "/" + selects.get(position).getS_id() + "/B",
						holder.rightImage, imageOptions);
			}
			
			
			// The avatar is loaded straight from the user's URL.
			ImageLoader.getInstance().displayImage(selects.get(position).getUser().getU_url(), holder.headerImage, imageOptions);
			
			
			return convertView;
		}

	}

	/**
	 * Row views cached in the row's tag, so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		TextView content;
		ImageView leftImage;
		ImageView rightImage;
		TextView timeText;
		TextView disText;
		TextView joinCount;
		TextView commentCount;
		TextView leftSelect;
		TextView rightSelect;
		ImageView headerImage;

	}
}
