/*
 * Shows two paged lists of the user's participation, one of vote items and one of comment items,
 * switched by a ViewPager and two clickable tab headers. Each tab's state lives in a TabInfo: its
 * views, its list adapter, the next page number, the request type and whether it still needs a
 * first load. TabInfo.loadData hands a MyJoinLoadSelectListRunnable to the background executor.
 * That runnable calls onDataLoaded, which posts MyJoinShowSelectListRunnable to the UI thread to
 * fill the adapter. setupViews must build the tabs before the pager adapter, because the adapter's
 * constructor fills in each tab's list, empty and refresh views.
 */
package com.quararex.danapp.view;

import android.common.framework.widget.ACPullToRefreshViewOld;
import android.common.framework.widget.ACScrollMoreListView;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.googlecode.androidannotations.api.BackgroundExecutor;
import com.quararex.danapp.R;
import com.quararex.danapp.model.Select;
import com.quararex.danapp.model.http.response.SelectListResponse;
import com.quararex.danapp.widget.TitleBar;

import java.util.ArrayList;
import java.util.UUID;

public class MyJoinFragment extends BaseView implements View.OnClickListener {

	private ViewGroup layoutTab1;
	private ViewGroup layoutTab2;
	private TextView tvTabTitle1;
	private TextView tvTabTitle2;
	private TextView tvTabDivide1;
	private TextView tvTabDivide2;
	private ViewPager viewPager;
	private TitleBar titleBar;

	@Override
	protected void onInit(Bundle savedInstanceState) {
		findViews();
		setupViews();
	}

	@Override
	public TitleBar getTitleBar() {
		return this.titleBar;
	}

	@Override
	protected void findViews() {
		layoutTab1 = (ViewGroup) findView(R.id.layout_tab_1);
		layoutTab2 = (ViewGroup) findView(R.id.layout_tab_2);
		tvTabTitle1 = (TextView) findView(R.id.tv_tab_title_1);
		tvTabTitle2 = (TextView) findView(R.id.tv_tab_title_2);
		tvTabDivide1 = (TextView) findView(R.id.tv_tab_divide_1);
		tvTabDivide2 = (TextView) findView(R.id.tv_tab_divide_2);
		viewPager = (ViewPager) findView(R.id.vp_join);
		titleBar = (TitleBar) findView(R.id.tb_my_join);
	}

	@Override
	protected void setupViews() {
		viewPager.setOnPageChangeListener(new MyJoinTabPageChangeListener(this));
		titleBar.setMenuClickListener(new MyJoinTitleBarClickListener(this));
		layoutTab1.setOnClickListener(this);
		layoutTab2.setOnClickListener(this);

		// The index in this list is the pager position: index 0 is the vote tab and index 1 the
		// comment tab, matching the adapter choice in TabPagerAdapter.
		tabs = new ArrayList<TabInfo>();

		{
			TabInfo tab1 = new TabInfo();
			tab1.titleView = tvTabTitle1;
			tab1.dividerView = tvTabDivide1;
			// MyJoinLoadSelectListRunnable sends type as the request type, so this value is what
			// separates this tab's request from the other tab's, which uses 3.
			tab1.type = 2;
			tab1.emptyMessage = "去投票，有人需要你";
			tabs.add(tab1);
		}
		{
			TabInfo tab2 = new TabInfo();
			tab2.titleView = tvTabTitle2;
			tab2.dividerView = tvTabDivide2;
			tab2.type = 3;
			tab2.emptyMessage = "去评论，有人在乎你的看法";
			tabs.add(tab2);
		}

		// Highlights the first header and greys the second, so the headers match the pager page
		// set just below.
		tabs.get(0).setSelected(true);
		tabs.get(1).setSelected(false);

		// The adapter must be created after tabs is filled, since its constructor reads
		// tabs.get(0) and tabs.get(1). The first load below in turn needs the views it sets.
		TabPagerAdapter pagerAdapter = new TabPagerAdapter();
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);

		// Only the first tab loads here, with a progress dialog. needsLoad is still true at this
		// point, since loadData is what clears it.
		if (tabs.get(0).needsLoad) {
			tabs.get(0).loadData(true, false);
		}
	}

	/**
	 * Builds both pages once up front and keeps them, so pages are only attached and detached,
	 * never re-inflated, and each tab keeps its list content across page changes.
	 */
	class TabPagerAdapter extends PagerAdapter {
		final MyJoinFragment fragment = MyJoinFragment.this;
		private ArrayList<View> views = new ArrayList<View>();

		public TabPagerAdapter() {
			// The bound of 2 assumes tabs holds exactly two entries.
			for (int i = 0; i < 2; i++) {
				View tabView = LayoutInflater.from(getActivity()).inflate(
						R.layout.listview, null);
				tabs.get(i).listView = (ACScrollMoreListView) tabView
						.findViewById(R.id.lv_common);
				tabs.get(i).emptyView = (TextView) tabView
						.findViewById(R.id.tv_null_msg);
				tabs.get(i).emptyView.setText(tabs.get(i).emptyMessage);
				// Position decides the adapter: 0 gets vote rows and 1 gets comment rows.
				if (i == 0) {
					tabs.get(i).adapter = new VoteListAdapter();
				} else if (i == 1) {
					tabs.get(i).adapter = new CommentListAdapter();
				}

				tabs.get(i).listView.setAdapter(tabs.get(i).adapter);

				// Each listener gets the tab index i, which it uses to find its TabInfo in tabs
				// when fired.
				tabs.get(i).listView
						.setLoadMoreListener(new MyJoinLoadMoreListener(this,
								MyJoinFragment.this, i));

				tabs.get(i).listView.setOnItemClickListener(new MyJoinItemClickListener(this,
						MyJoinFragment.this));
				tabs.get(i).refreshView = (ACPullToRefreshViewOld) tabView
						.findViewById(R.id.refreshview);

				// The second argument is an int id taken from the high 64 bits of a random UUID
				// and cast down to its low 32 bits, giving each refresh view its own value.
				tabs.get(i).refreshView
						.setRefreshListener(new MyJoinRefreshListener(this,
								MyJoinFragment.this, i),
								(int) UUID.randomUUID().getMostSignificantBits());

				views.add(tabView);

			}
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(views.get(position));
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		/**
		 * Returns the view itself as the page key, which is why isViewFromObject can compare by
		 * identity.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(views.get(position));
			return views.get(position);
		}

	}

	ArrayList<TabInfo> tabs;

	/**
	 * Per-tab state shared by the pager adapter, the listeners and the load and show runnables,
	 * which reach it through tabs or a direct reference.
	 */
	class TabInfo {
		final MyJoinFragment fragment = MyJoinFragment.this;
		TextView titleView;
		TextView dividerView;
		TextView emptyView;
		BaseSelectAdapter adapter;
		/**
		 * The page to request next. It starts at 1, is raised by one after each successful load
		 * and is reset to 1 by a pull-to-refresh.
		 */
		int pageNo = 1;
		String emptyMessage;
		/**
		 * True until the first loadData call for this tab.
		 */
		boolean needsLoad = true;
		ACPullToRefreshViewOld refreshView;
		ACScrollMoreListView listView;
		int type = 2;

		/**
		 * A selected header uses the green color on both its title text and its divider. An
		 * unselected one uses the grey text color with a white divider.
		 */
		public void setSelected(boolean selected) {

			if (selected) {
				titleView.setTextColor(getResources().getColor(
						R.color.text_green));
				dividerView.setBackgroundColor(getResources().getColor(
						R.color.text_green));

			} else {
				titleView.setTextColor(getResources().getColor(
						R.color.common_999999));
				dividerView.setBackgroundColor(Color.WHITE);
			}
		}

		/**
		 * isRefresh marks a full load with a progress dialog, and isRefreshClear marks a
		 * pull-to-refresh that replaces the list. With both false, the next page is appended. The
		 * request itself runs on BackgroundExecutor.
		 */
		public void loadData(boolean isRefresh, boolean isRefreshClear) {
			needsLoad = false;
			if (isRefresh) {
				showProgress("正在加载中");
			}
			BackgroundExecutor.execute(new MyJoinLoadSelectListRunnable(this,
					isRefresh, isRefreshClear));

		}

		/**
		 * Called from the background runnable, so it posts the list update to the UI thread before
		 * any view is touched.
		 */
		final void onDataLoaded(SelectListResponse response, boolean isRefresh,
				boolean isRefreshClear) {
			getActivity().runOnUiThread(
					new MyJoinShowSelectListRunnable(this, isRefresh, response,
							isRefreshClear));
		}
	}

	/**
	 * Holds the rows shared by both tab adapters. The private constructor limits subclasses to
	 * classes nested in this fragment.
	 */
	abstract class BaseSelectAdapter extends BaseAdapter {

		protected ArrayList<Select> items = new ArrayList<Select>();

		private BaseSelectAdapter() {
		}

		/**
		 * Replaces the contents by copying into the existing list. A null argument leaves the
		 * adapter empty.
		 */
		public void setItems(ArrayList<Select> items) {
			this.items.clear();
			if (items != null) {
				this.items.addAll(items);
			}
		}

		/**
		 * Adds to the end. Null is ignored, so a page without a list changes nothing.
		 */
		public void appendItems(ArrayList<Select> items) {
			if (items != null) {
				this.items.addAll(items);
			}
		}
	}

	private class VoteListAdapter extends BaseSelectAdapter {

		public VoteListAdapter() {

		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses convertView and its tagged holder when one is given, so findViewById runs only
		 * for newly inflated rows.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PublishHolder holder = null;
			if (convertView == null) {
				holder = new PublishHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.listview_mypublish_item, null);
				holder.titleView = (TextView) convertView
						.findViewById(R.id.tv_content);
				holder.timeView = (TextView) convertView
						.findViewById(R.id.tv_time);
				holder.joinCountView = (TextView) convertView
						.findViewById(R.id.tv_join_count);
				holder.commentCountView = (TextView) convertView
						.findViewById(R.id.tv_comment_count);
				convertView.setTag(holder);
			} else {
				holder = (PublishHolder) convertView.getTag();
			}
			holder.titleView.setText(items.get(position).getS_title());
			holder.timeView.setText(items.get(position).getS_time());
			// Concatenating with an empty string makes the count a String, so setText receives
			// text whatever type the getter returns.
			holder.joinCountView.setText("" + items.get(position).getS_totle());
			holder.commentCountView.setText(""
					+ items.get(position).getS_talk());

			return convertView;
		}

	}

	private class CommentListAdapter extends BaseSelectAdapter {

		public CommentListAdapter() {
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return getSelect(position);
		}

		public Select getSelect(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			MsgHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.listview_msg_item, null);
				holder = new MsgHolder();
				holder.titleView = (TextView) convertView
						.findViewById(R.id.tv_title);
				holder.msgView = (TextView) convertView
						.findViewById(R.id.tv_msg);
				holder.timeView = (TextView) convertView
						.findViewById(R.id.tv_time);
				convertView.setTag(holder);
			} else {
				holder = (MsgHolder) convertView.getTag();
			}

			// The header text is the join_comment_format_str resource with the item's getMysize
			// value filled into its format placeholder.
			holder.titleView.setText(String.format(getActivity().getString(
					R.string.join_comment_format_str),
					items.get(position).getMysize()));

			holder.msgView.setText(items.get(position).getS_title());
			holder.timeView.setText(items.get(position).getS_time());
			return convertView;
		}
	}

	class PublishHolder {
		TextView titleView;
		TextView timeView;
		TextView joinCountView;
		TextView commentCountView;
	}

	static class MsgHolder {
		TextView titleView;
		TextView msgView;
		TextView timeView;
	}

	/**
	 * Header taps only change the pager page; any other view is ignored.
	 */
	@Override
	public void onClick(View v) {
		if (v == layoutTab1) {
			viewPager.setCurrentItem(0);
		} else if (v == layoutTab2) {
			viewPager.setCurrentItem(1);
		}
	}
}
