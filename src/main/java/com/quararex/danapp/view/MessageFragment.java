/*
 * Shows a two-tab message screen. Each tab is a page of a ViewPager with its own pull-to-refresh,
 * load-more list. setupListeners builds the two MessageTab records before the TabPagerAdapter,
 * because that adapter's constructor fills each tab's list, adapter and refresh views by index 0
 * and 1. Loading goes out through loadData to LoadListTask on the BackgroundExecutor and comes
 * back through onDataLoaded, which posts PushListUpdateRunnable to the UI thread. markRead starts
 * MarkReadTask the same way, and handleReadResult receives a read response.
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
import com.quararex.danapp.model.Push;
import com.quararex.danapp.model.http.response.SelectMylistResponse;
import com.quararex.danapp.model.http.response.SelectReadmsgResponse;
import com.quararex.danapp.widget.TitleBar;

import java.util.ArrayList;
import java.util.UUID;

public class MessageFragment extends BaseView implements View.OnClickListener {

	private ViewPager viewPager;
	/**
	 * Index 0 is the first header's tab (type 1) and index 1 the second (type 0); the callbacks
	 * built in TabPagerAdapter get this same index.
	 */
	ArrayList<MessageTab> tabs;

	private TitleBar titleBar;
	private ViewGroup tabOneLayout;
	private ViewGroup tabTwoLayout;
	private TextView tabOneTitle;
	private TextView tabTwoTitle;
	private TextView tabOneDivider;
	private TextView tabTwoDivider;

	@Override
	protected void onInit(Bundle bundle) {
		// findViews has to run first, because setupListeners reads every view field it assigns.
		findViews();
		setupListeners();
	}

	@Override
	public TitleBar getTitleBar() {
		return titleBar;
	}

	@Override
	protected void findViews() {
		tabOneLayout = (ViewGroup) findView(R.id.layout_tab_1);
		tabTwoLayout = (ViewGroup) findView(R.id.layout_tab_2);
		tabOneTitle = (TextView) findView(R.id.tv_tab_title_1);
		tabTwoTitle = (TextView) findView(R.id.tv_tab_title_2);
		tabOneDivider = (TextView) findView(R.id.tv_tab_divide_1);
		tabTwoDivider = (TextView) findView(R.id.tv_tab_divide_2);
		viewPager = (ViewPager) findView(R.id.vp_msg);
		titleBar = (TitleBar) findView(R.id.tb_msg);
	}

	@Override
	protected void setupListeners() {
		viewPager.setOnPageChangeListener(new MessageTabPageChangeListener(this));
		titleBar.setMenuClickListener(new MessageTitleBarClickListener(this));

		tabOneLayout.setOnClickListener(this);
		tabTwoLayout.setOnClickListener(this);

		// The tab list is filled here, before the pager adapter is created, since TabPagerAdapter
		// reads tabs.get(0) and tabs.get(1) in its constructor.
		tabs = new ArrayList<MessageFragment.MessageTab>();
		MessageTab tab = new MessageTab();
		tab.titleView = tabOneTitle;
		tab.dividerView = tabOneDivider;
		// The tab's type is sent as the request type: 1 for comments and replies, 0 for votes.
		tab.type = 1;
		tab.emptyHint = "还没消息，去首页做点啥呗";
		tabs.add(tab);
		tab = new MessageTab();
		tab.titleView = tabTwoTitle;
		tab.dividerView = tabTwoDivider;
		tab.type = 0;
		tab.emptyHint = "还没消息，去首页做点啥呗";
		tabs.add(tab);
		// The first header starts highlighted, matching the pager's starting page of 0.
		tabs.get(0).setTabSelected(true);
		tabs.get(1).setTabSelected(false);

		TabPagerAdapter adapter = new TabPagerAdapter();
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(0);

		// needsLoad starts true, so the first tab loads at setup with the progress dialog and
		// without clearing; the second tab is not loaded here.
		if (tabs.get(0).needsLoad) {
			tabs.get(0).loadData(true, false);
		}
	}

	@Override
	public void onClick(View v) {
		// Header clicks are matched by identity; a click from any other view does nothing.
		if (v == tabOneLayout) {
			viewPager.setCurrentItem(0);
		} else if (v == tabTwoLayout) {
			viewPager.setCurrentItem(1);
		}
	}

	/**
	 * Per-tab state. The fragment field gives code that holds a tab a way to reach the enclosing
	 * fragment.
	 */
	class MessageTab {
		final MessageFragment fragment = MessageFragment.this;
		TextView titleView;
		TextView dividerView;
		ACScrollMoreListView listView;
		ACPullToRefreshViewOld refreshView;
		int page = 1;
		boolean needsLoad = true;
		MessageListAdapter adapter;
		TextView emptyText;
		int type = 0;
		String emptyHint;

		public void setTabSelected(boolean selected) {
			if (selected) {
				titleView.setTextColor(getResources().getColor(R.color.text_green));
				dividerView.setBackgroundColor(getResources().getColor(R.color.text_green));
			} else {
				titleView.setTextColor(getResources().getColor(R.color.common_999999));
				dividerView.setBackgroundColor(Color.WHITE);
			}
		}

		/**
		 * The fetch runs off the UI thread in LoadListTask. The progress dialog appears only when
		 * isRefresh is true, so pull-to-refresh and load-more show no dialog.
		 */
		public void loadData(boolean isRefresh, boolean isRefreshClear) {
			// The flag is cleared before the fetch starts, so the setup check does not start a
			// second load for this tab.
			needsLoad = false;
			if (isRefresh) {
				showProgress("正在加载中");
			}
			BackgroundExecutor.execute(new LoadListTask(this, isRefresh, isRefreshClear));
		}

		/**
		 * The results may arrive on a background thread, and list views must be changed on the UI
		 * thread, so the response and both flags are handed to PushListUpdateRunnable there
		 * unchanged.
		 */
		final void onDataLoaded(final SelectMylistResponse response, final boolean isRefresh, final boolean isRefreshClear) {
			getActivity().runOnUiThread(new PushListUpdateRunnable(this, isRefresh, response, isRefreshClear));
		}

	}

	/**
	 * Caches a row's three text views, so a recycled row skips findViewById.
	 */
	static class ItemViewHolder {
		TextView titleText;
		TextView msgText;
		TextView timeText;
	}

	class MessageListAdapter extends BaseAdapter {
		/**
		 * The adapter owns its list. Callers' lists are copied element by element rather than
		 * kept.
		 */
		private ArrayList<Push> items = new ArrayList<Push>();

		@Override
		public Object getItem(int position) {
			return getPush(position);
		}

		public MessageListAdapter() {

		}

		/**
		 * Replaces the contents, and null leaves the list empty. Nothing here notifies the list
		 * view, so whoever calls it must refresh the view.
		 */
		public void setData(ArrayList<Push> data) {
			items.clear();
			if (data != null) {
				items.addAll(data);
			}
		}

		/**
		 * Adds to the end for load-more; null adds nothing.
		 */
		public void appendData(ArrayList<Push> data) {
			if (data != null) {
				items.addAll(data);
			}
		}

		@Override
		public int getCount() {
			return items.size();
		}

		public Push getPush(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			ItemViewHolder holder = null;
			// A new row is inflated once and its holder is stored in the tag; a recycled row gets
			// its holder back from that tag.
			if (view == null) {
				view = LayoutInflater.from(getActivity()).inflate(R.layout.listview_msg_item, null);
				holder = new ItemViewHolder();
				holder.titleText = (TextView) view.findViewById(R.id.tv_title);
				holder.msgText = (TextView) view.findViewById(R.id.tv_msg);
				holder.timeText = (TextView) view.findViewById(R.id.tv_time);
				view.setTag(holder);
			} else {
				holder = (ItemViewHolder) view.getTag();
			}
			// A state of 0 gets the noread background and any other value gets the normal one.
			// Both are set on every call, because a recycled row may carry the other one.
			if (items.get(position).getState() == 0) {
				view.setBackgroundDrawable(getResources().getDrawable(R.drawable.listview_item_noread_off));
			} else {
				view.setBackgroundDrawable(getResources().getDrawable(R.drawable.listview_item_off));
			}
			holder.titleText.setText(items.get(position).getP_title());
			holder.msgText.setText(items.get(position).getP_content());
			holder.timeText.setText(items.get(position).getP_time());
			return view;
		}
	}

	class TabPagerAdapter extends PagerAdapter {

		/**
		 * Built once in the constructor, so the page count is fixed at two and the same views are
		 * reused.
		 */
		private ArrayList<View> pageViews = new ArrayList<View>();

		public TabPagerAdapter() {
			// For each of the two tabs this inflates a page and wires up its list, adapter,
			// load-more, item-click and refresh callbacks. Each callback is given index i so it
			// acts on its own tab.
			for (int i = 0; i < 2; i++) {
				View tabView = LayoutInflater.from(getActivity()).inflate(R.layout.listview, null);
				tabs.get(i).listView = (ACScrollMoreListView) tabView.findViewById(R.id.lv_common);
				tabs.get(i).emptyText = (TextView) tabView.findViewById(R.id.tv_null_msg);
				tabs.get(i).emptyText.setText(tabs.get(i).emptyHint);
				tabs.get(i).adapter = new MessageListAdapter();
				tabs.get(i).listView.setAdapter(tabs.get(i).adapter);
				tabs.get(i).listView.setLoadMoreListener(new LoadMoreCallback(this, MessageFragment.this, i));
				tabs.get(i).listView.setOnItemClickListener(new MessageItemClickListener(this, MessageFragment.this, i));
				tabs.get(i).refreshView = (ACPullToRefreshViewOld) tabView.findViewById(R.id.refreshview);
				// The refresh listener's int argument comes from the UUID's most significant 64
				// bits; the cast keeps only their low 32 bits.
				tabs.get(i).refreshView.setRefreshListener(new RefreshCallback(this, MessageFragment.this, i), (int) UUID.randomUUID().getMostSignificantBits());
				pageViews.add(tabView);
			}
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's key object is the page view itself.
			return view == object;
		}

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The view is removed from the container but kept in pageViews, so instantiateItem can
			// add the same view, with its list state, back later.
			container.removeView(pageViews.get(position));
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(pageViews.get(position));
			return pageViews.get(position);
		}
	}

	void markRead(long pushId) {
		// The request runs off the UI thread in MarkReadTask.
		BackgroundExecutor.execute(new MarkReadTask(this, pushId));
	}

	void handleReadResult(SelectReadmsgResponse response) {
		if (response == null || (!response.isSuccess()) || response.getState() != 1) {
			return;
		}
	}
}
