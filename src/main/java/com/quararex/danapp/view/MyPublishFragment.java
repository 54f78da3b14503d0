/*
 * Shows the user's own published items in one list with pull-to-refresh, load-more paging and
 * swipe-to-delete rows. Loading hops threads twice: loadData runs a SelectListTask on
 * BackgroundExecutor, and its result comes back through onDataLoaded, which posts
 * SelectListUpdateTask to the UI thread. Deletion follows the same path through deleteSelect,
 * SelectDelselectTask, onDeleted and SelectDelselectResultTask. pageNo and the list views are
 * package-visible fields, so those tasks and the listeners can reach them.
 */
package com.quararex.danapp.view;

import android.common.framework.widget.ACPullToRefreshViewOld;
import android.common.framework.widget.ACScrollMoreListView;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.googlecode.androidannotations.api.BackgroundExecutor;
import com.quararex.danapp.R;
import com.quararex.danapp.model.Select;
import com.quararex.danapp.model.http.response.SelectDelSelectResponse;
import com.quararex.danapp.model.http.response.SelectListResponse;
import com.quararex.danapp.widget.TitleBar;

import java.util.ArrayList;
import java.util.UUID;

public class MyPublishFragment extends BaseView {
	private TitleBar titleBar;
	ACScrollMoreListView listView;
	ACPullToRefreshViewOld refreshView;
	TextView emptyView;

	PublishAdapter adapter;

	@Override
	protected void onInit(Bundle savedInstanceState) {
		findViews();
		setupViews();
		// The first load runs only after setupViews has created the adapter, with isRefresh set so
		// a progress dialog shows.
		loadData(true, false);
	}

	/**
	 * The next page to request; the refresh runnable resets it to 1.
	 */
	int pageNo = 1;

	@Override
	public TitleBar getTitleBar() {
		return this.titleBar;
	}

	@Override
	protected void findViews() {
		listView = (ACScrollMoreListView) findView(R.id.lv_mypublish);
		titleBar = (TitleBar) findView(R.id.tb_mypublish);
		refreshView = (ACPullToRefreshViewOld) findView(R.id.refreshview);
		emptyView = (TextView) findView(R.id.tv_null_msg);
	}

	@Override
	protected void setupViews() {

		adapter = new PublishAdapter();
		listView.setAdapter(adapter);
		titleBar.setMenuClickListener(new MyPublishTitleBarClickListener(this));
		// The refresh listener is registered with an int id cut from the high 64 bits of a random
		// UUID.
		refreshView.setRefreshListener(
				new MyPublishRefreshListener(this),
				(int) UUID.randomUUID().getMostSignificantBits());

		listView.setLoadMoreListener(new MyPublishLoadMoreListener(this));
	}

	/**
	 * isRefresh shows a progress dialog. Both flags are passed on to SelectListTask unchanged.
	 */
	void loadData(boolean isRefresh, boolean isRefreshClear) {
		if (isRefresh) {
			showProgress("正在加载中");
		}
		BackgroundExecutor.execute(new SelectListTask(this, isRefresh,
				isRefreshClear));

	}

	/**
	 * Posts the update to the UI thread, so it can touch views whatever thread delivers the
	 * response.
	 */
	final void onDataLoaded(SelectListResponse response, boolean isRefresh,
			boolean isRefreshClear) {
		getActivity().runOnUiThread(
				new SelectListUpdateTask(this, isRefresh, response, isRefreshClear));
	}

	/**
	 * Shows a progress dialog and runs the delete request in the background. The Select travels
	 * along so the result step knows which row it concerns.
	 */
	void deleteSelect(final Select select) {
		showProgress("正在删除");
		BackgroundExecutor.execute(new SelectDelselectTask(this, select));
	}

	void onDeleted(SelectDelSelectResponse response, Select select) {
		getActivity().runOnUiThread(
				new SelectDelselectResultTask(this, response, select));
	}

	class PublishAdapter extends BaseAdapter {
		final MyPublishFragment fragment = MyPublishFragment.this;
		ArrayList<Select> items = new ArrayList<Select>();

		@Override
		public Object getItem(int position) {
			return getSelect(position);
		}

		public PublishAdapter() {
		}

		public void setItems(ArrayList<Select> items) {
			this.items.clear();
			if (items != null) {
				this.items.addAll(items);
			}
		}

		public void appendItems(ArrayList<Select> items) {
			if (items != null) {
				this.items.addAll(items);
			}
		}

		/**
		 * Removes the first element equal to item by Select.equals; nothing happens if it is
		 * absent.
		 */
		public void removeItem(Select item) {
			this.items.remove(item);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		public Select getSelect(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * The row root must be a FlingDelListviewItem, because it is cast to one below.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			PublishDelHolder holder = null;
			View root = null;
			if (convertView == null) {
				holder = new PublishDelHolder();
				root = LayoutInflater.from(getActivity()).inflate(
						R.layout.listview_mypublish_item_del, null);
				holder.titleView = (TextView) root.findViewById(R.id.tv_content);
				holder.timeView = (TextView) root.findViewById(R.id.tv_time);
				holder.joinCountView = (TextView) root
						.findViewById(R.id.tv_join_count);
				holder.commentCountView = (TextView) root
						.findViewById(R.id.tv_comment_count);
				holder.rootLayout = (ViewGroup) root
						.findViewById(R.id.layout_root);
				root.setTag(holder);
			} else {
				root = convertView;
				holder = (PublishDelHolder) root.getTag();
			}
			FlingDelListviewItem fdListItem = (FlingDelListviewItem) root;
			// Reset clears any swipe state a recycled row carries from the item it showed before.
			fdListItem.reset();

			// Both listeners are created on every bind with the current position, so a recycled
			// row never acts on the position it held earlier.
			fdListItem.setDeleteListener(new DeleteItemCallback(this, position));
			holder.rootLayout
					.setOnClickListener(new SelectItemClickListener(this,
							position));

			holder.titleView.setText(items.get(position).getS_title());
			holder.timeView.setText(items.get(position).getS_time());
			holder.joinCountView
					.setText("" + items.get(position).getS_totle());
			holder.commentCountView.setText(""
					+ items.get(position).getS_talk());

			return root;
		}
	}

	class PublishDelHolder {
		TextView titleView;
		TextView timeView;
		TextView joinCountView;
		TextView commentCountView;
		ViewGroup rootLayout;
	}
}
