/*
 * Shows one item with a left and a right side and its message list, lets the user vote for a side,
 * and pages messages in from the API. onCreate builds the views, but the first fetch waits for
 * onWindowFocusChanged, when image widths are known. loadSelectInfo sends a signed request and
 * passes the response to showSelectInfo. showSelectInfo fills the header and then replaces or
 * merges the adapter's messages. pageNo is shared state: each successful page advances it, and
 * onCommitResult may step it back before reloading. SelectActivity_ supplies the threading for the
 * @Background and @UiThread methods.
 */
package com.quararex.danapp.activity;

import android.common.framework.core.DeviceInfo;
import android.common.framework.exception.FrameworkException;
import android.common.framework.util.Logger;
import android.common.framework.util.StringUtils;
import android.common.framework.widget.ACPullToRefreshViewOld;
import android.common.framework.widget.ACScrollMoreListView;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.Background;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.UiThread;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.quararex.danapp.DefaultBackgrounds;
import com.quararex.danapp.R;
import com.quararex.danapp.model.Location;
import com.quararex.danapp.model.Select;
import com.quararex.danapp.model.SelectMsg;
import com.quararex.danapp.model.User;
import com.quararex.danapp.model.http.request.SelectActionRequest;
import com.quararex.danapp.model.http.request.SelectInfoRequest;
import com.quararex.danapp.model.http.request.SelectReadmsgRequest;
import com.quararex.danapp.model.http.response.SelectActionResponse;
import com.quararex.danapp.model.http.response.SelectInfoResponse;
import com.quararex.danapp.model.http.response.SelectReadmsgResponse;
import com.quararex.danapp.service.MsgService;
import com.quararex.danapp.ui.AnimationFactory;
import com.quararex.danapp.ui.AppPrefs;
import com.quararex.danapp.view.GestureView;
import com.quararex.danapp.widget.TitleBar;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.UUID;

@EActivity
public class SelectActivity extends BaseActivity implements View.OnClickListener {

	private TitleBar titleBar;

	private GestureView rootView;
	TextView commitButton;

	ACScrollMoreListView listView;

	private MsgAdapter adapter;

	private View headerView;
	private RelativeLayout picLayout;
	private ViewGroup leftLayout;
	private ViewGroup rightLayout;
	private ImageView leftImage;
	private ImageView rightImage;

	private ACPullToRefreshViewOld refreshView;

	private TextView leftText;
	private TextView rightText;

	private DisplayImageOptions picOptions;

	private PopupWindow popupWindow;

	TextView titleIcon;
	private TextView titleText, timeText, addressText;
	private ImageView headImage;
	private TextView commentCountText;

	Select select;
	private TextView emptyText;

	UMSocialService shareService;

	EditText commentEdit;

	private static final int PAGE_SIZE = 10;

	private boolean needLayout = true;

	String selectId;

	private DisplayImageOptions headOptions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, because every activity-level lookup there
		// depends on it.
		setContentView(R.layout.activity_select);
		// selectId stays a string here. loadSelectInfo parses it with Long.valueOf on every
		// request, so it must hold a decimal number.
		selectId = getIntent().getStringExtra("s_id");
		String pId = getIntent().getStringExtra("p_id");

		// markRead runs only when the extra is present. Long.parseLong throws
		// NumberFormatException on non-numeric text.
		if (!StringUtils.isEmpty(pId)) {
			markRead(Long.parseLong(pId));
		}

		// One placeholder covers loading, an empty URI and failure. Results are cached in memory
		// and on disk and scaled to the target view, whose size onWindowFocusChanged sets.
		picOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.select_pic_default)
				.showImageForEmptyUri(R.drawable.select_pic_default)
				.showImageOnFail(R.drawable.select_pic_default)
				.cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.considerExifParams(true).build();

		// Same settings as picOptions, but with the default head drawable; every avatar uses
		// these.
		headOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_head)
				.showImageForEmptyUri(R.drawable.default_head)
				.showImageOnFail(R.drawable.default_head)
				.cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.considerExifParams(true).build();

		// initListeners reads the views that initViews assigns, so this order matters.
		initViews();
		initListeners();

	}

	@Override
	protected void initViews() {
		// The header is inflated without a parent. Its children must be found through headerView
		// rather than the activity, and they show only once initListeners adds the header to the
		// list.
		headerView = LayoutInflater.from(this).inflate(
				R.layout.listview_select_header, null);

		titleBar = (TitleBar) findViewById(R.id.tb_select);

		picLayout = (RelativeLayout) headerView
				.findViewById(R.id.layout_select_pic);
		leftImage = (ImageView) headerView.findViewById(R.id.iv_select_left);
		rightImage = (ImageView) headerView.findViewById(R.id.iv_select_right);

		leftLayout = (ViewGroup) headerView
				.findViewById(R.id.layout_select_left);

		rightLayout = (ViewGroup) headerView
				.findViewById(R.id.layout_select_right);

		listView = (ACScrollMoreListView) findViewById(R.id.lv_select);
		commentEdit = (EditText) findViewById(R.id.et_comment);

		titleIcon = (TextView) headerView
				.findViewById(R.id.tv_select_title_icon);
		titleText = (TextView) headerView.findViewById(R.id.tv_select_title);
		timeText = (TextView) headerView.findViewById(R.id.tv_select_time);

		rootView = (GestureView) findViewById(R.id.layout_root);
		commitButton = (TextView) findViewById(R.id.tv_commit);

		addressText = (TextView) headerView
				.findViewById(R.id.tv_select_address);

		refreshView = (ACPullToRefreshViewOld) findViewById(R.id.refreshview);

		leftText = (TextView) headerView.findViewById(R.id.tv_select_left);
		rightText = (TextView) headerView.findViewById(R.id.tv_select_right);
		emptyText = (TextView) headerView.findViewById(R.id.tv_null_msg);

		headImage = (ImageView) headerView.findViewById(R.id.iv_head);

		commentCountText = (TextView) headerView
				.findViewById(R.id.tv_comment_count);

	}

	@Override
	protected void initListeners() {
		titleBar.setMenuClickListener(new BackClickListener(this));
		titleBar.setActionClickListener(new SelectShareListener(this));

		// The header joins the list here, before the adapter is set.
		listView.addHeaderView(headerView);
		adapter = new MsgAdapter();
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new SelectItemClickListener(this));
		listView.setLoadMoreListener(new SelectLoadMoreListener(this));

		commentEdit.setOnFocusChangeListener(new SelectHintFocusListener(this));

		rootView.setGestureListener(new SelectGestureListener(this));

		commitButton.setOnClickListener(new SelectCommitListener(this));

		leftLayout.setOnClickListener(this);
		rightLayout.setOnClickListener(this);

		// The id is the low 32 bits of a random UUID's high half, so each activity instance gets
		// an id that almost never repeats.
		refreshView.setRefreshListener(new SelectRefreshListener(this),
				(int) UUID.randomUUID().getMostSignificantBits());

		leftImage.setOnClickListener(new SelectLeftImageClickListener(this));
		rightImage.setOnClickListener(new SelectRightImageClickListener(this));

		// show the current user's avatar
		User user = AppPrefs.loadUser(this);
		// The saved user's avatar shows until showSelectInfo replaces headImage with the select
		// author's avatar.
		if (user != null) {
			ImageLoader.getInstance().displayImage(user.getU_url(),
					headImage, headOptions);
		}

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// View widths exist only after the first layout, so the sizing and the first load wait for
		// window focus. needLayout makes this block run once.
		if (needLayout) {
			needLayout = false;

			// picLayout takes the left image's width as its height, and each image takes its own
			// width as its height, so both become squares. For example, a left image 320 px wide
			// gives a 320 px tall row and a 320 x 320 image.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) picLayout
					.getLayoutParams();
			params.width = picLayout.getWidth();
			params.height = leftImage.getWidth();

			params = (LinearLayout.LayoutParams) leftImage.getLayoutParams();
			params.width = leftImage.getWidth();
			params.height = leftImage.getWidth();

			params = (LinearLayout.LayoutParams) rightImage.getLayoutParams();
			params.width = rightImage.getWidth();
			params.height = rightImage.getWidth();

			// First load: isRefresh true shows the loading indicator and replaces the list.
			loadSelectInfo(true, false);

		}
	}

	final String trimNewlines(String str) {
		return str.trim().replaceAll("\n", "");
	}

	void hideKeyboard(View view) {
		((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * isRefresh marks the first load and shows the loading indicator. A FrameworkException leaves
	 * response null, and showSelectInfo then reports no network.
	 */
	@Background
	protected void loadSelectInfo(boolean isRefresh, boolean isRefreshClear) {
		if (isRefresh) {
			showLoading();

		}
		SelectInfoResponse response = null;
		SelectInfoRequest request = new SelectInfoRequest();

		Location location = AppPrefs.loadLocation(this);
		// Without a saved location, the address and city fields stay unset.
		if (location != null) {
			// The address is sent as latitude and longitude joined by a comma, e.g. 31.2,121.4.
			request.setAdress(location.getLatitude() + ","
					+ location.getLongitude());
			request.setCtiy(location.getCity());
		}

		// pageNo is 1-based and already points at the next unloaded page.
		request.setNo(pageNo);
		// The "% PAGE_SIZE" check in onCommitResult relies on this page size.
		request.setNumber(PAGE_SIZE);
		request.setS_id(Long.valueOf(selectId));

		// The token signs this exact timestamp, so both fields must come from the same call.
		request.setTimestr(AppPrefs.currentTimestamp());
		request.setToken(AppPrefs.sign(SelectActivity.this,
				request.getTimestr()));

		try {
			response = getApiService().selectInfo(
					String.valueOf(AppPrefs.getUserId(this)),
					DeviceInfo.getInstance().getChannel(), request);
		} catch (FrameworkException e) {
			Logger.logException(e);
		}
		// Reached even after a failure, with response null. In SelectActivity_ this call posts to
		// the handler thread.
		showSelectInfo(response, isRefresh, isRefreshClear);
	}

	/**
	 * Next page to request. showSelectInfo advances it after each successful load, and
	 * onCommitResult may step it back.
	 */
	int pageNo = 1;
	long lastId = 0;

	@UiThread
	void showSelectInfo(SelectInfoResponse response, boolean isRefresh,
			boolean isRefreshClear) {
		// Both indicators stop first, so they end even when the response is missing or the body
		// below throws.
		refreshView.finishRefresh();
		listView.onLoadComplete();
		try {

			if (response != null && response.isSuccess()
					&& response.getSelect() != null) {
				select = response.getSelect();
				// With show 0, only showmsg is toasted; the header, the list and pageNo are left
				// as they were.
				if (select.getShow() == 0) {
					showToast(select.getShowmsg());
				} else {
					commentCountText.setText(String.format(
							getString(R.string.select_comment_count),
							response.getTotal()));
					// The author always gets -1, with both sides off and locked. For s_type 0, a
					// side flag equal to 1 marks the vote; otherwise mychoose gives 0 or 1. With
					// no match, updateChoice is skipped and both sides stay clickable.
					if (select.getS_type() == 0) {
						if (select.getUser().getU_id() == AppPrefs
								.getUserId(SelectActivity.this)) {
							updateChoice(-1);
						} else if (select.getS_a() == 1) {
							updateChoice(0);
						} else if (select.getS_b() == 1) {
							updateChoice(1);
						}
					} else {
						if (select.getUser().getU_id() == AppPrefs
								.getUserId(SelectActivity.this)) {
							updateChoice(-1);
						} else if (select.getMychoose() == 0) {
							updateChoice(0);
						} else if (select.getMychoose() == 1) {
							updateChoice(1);
						}
					}

					titleIcon.setText(select.getS_totle() + "");
					titleText.setText(select.getS_title());
					timeText.setText(select.getS_time());
					addressText.setText(select.getS_adress());

					leftText.setText(select.getS_aval());
					rightText.setText(select.getS_bval());

					if (!StringUtils.isEmpty(select.getS_ajpg())
							&& select.getS_ajpg().startsWith("http")) {
						ImageLoader
								.getInstance()
								.displayImage(select.getS_ajpg(), leftImage,
										picOptions);
					} else {
						int resId = 0;
						try {
							resId = Integer.parseInt(select.getS_ajpg());
						} catch (Exception e) {
							Logger.logException(e);
						}
						ImageLoader
								.getInstance()
								.displayImage(
										"drawable://"
												+ DefaultBackgrounds
														.getDefaultBackground(resId),
										leftImage, picOptions);
					}

					// Same rule as the left image, applied to s_bjpg.
					if (!StringUtils.isEmpty(select.getS_bjpg())
							&& select.getS_bjpg().startsWith("http")) {
						ImageLoader
								.getInstance()
								.displayImage(select.getS_bjpg(), rightImage,
										picOptions);
					} else {
						int resId = 0;
						try {
							resId = Integer.parseInt(select.getS_bjpg());
						} catch (Exception e) {
							Logger.logException(e);
						}
						ImageLoader
								.getInstance()
								.displayImage(
										"drawable://"
												+ DefaultBackgrounds
														.getDefaultBackground(resId),
										rightImage, picOptions);
					}

					// The author's avatar replaces the current user's avatar set in initListeners.
					ImageLoader.getInstance().displayImage(
							select.getUser().getU_url(), headImage, headOptions);

					// The first load and the pull refresh (isRefreshClear true) replace the whole
					// list. Load-more and the reload after a comment (false, false) merge, through
					// the id-deduplicating appendMsgs. pageNo advances in every case.
					if (isRefresh) {
						pageNo++;
						adapter.replaceMsgs(response.getSelect_msgs());
						adapter.notifyDataSetChanged();
					} else if (isRefreshClear) {
						pageNo++;
						adapter.replaceMsgs(response.getSelect_msgs());
						adapter.notifyDataSetChanged();
					} else {
						pageNo++;
						adapter.appendMsgs(response.getSelect_msgs());
						adapter.notifyDataSetChanged();
					}

					// Load-more stops once the adapter holds every message. With a total of 23, it
					// stops when the third page brings the count to 23.
					if (response.getTotal() <= adapter.getCount()) {
						listView.setLoading(false);
					}

					// A total of 0 shows the empty-list text; any other total hides it.
					if (response != null && response.isSuccess()
							&& response.getTotal() == 0) {
						emptyText.setVisibility(View.VISIBLE);
					} else {
						emptyText.setVisibility(View.GONE);
					}

				}
			} else {
				// A null response, an unsuccessful one or one without a select all give the
				// no-network toast.
				showToast(getString(R.string.error_no_network));
			}
		} catch (Exception e) {
			Logger.logException(e);
		}

		hideLoading();
	}

	@Background
	void markRead(long pId) {
		SelectReadmsgResponse response = null;

		SelectReadmsgRequest request = new SelectReadmsgRequest();
		request.setP_id(pId);
		request.setTimestr(AppPrefs.currentTimestamp());
		request.setToken(AppPrefs.sign(SelectActivity.this,
				request.getTimestr()));
		try {
			response = getApiService().selectReadmsg(
					String.valueOf(AppPrefs.getUserId(this)),
					DeviceInfo.getInstance().getChannel(), request);
		} catch (FrameworkException e) {
			Logger.logException(e);
		}
		// MsgService is started only when the server answers with state 1; otherwise nothing
		// follows.
		if (response != null && response.isSuccess()
				&& response.getState() == 1) {
			startService(new Intent(SelectActivity.this, MsgService.class));
		}
	}

	/**
	 * type is the request type. onClick sends 0 or 1 for a vote on the left or right side,
	 * and onCommitResult acts only on 2. s_id is set only once select has loaded.
	 */
	@Background
	void commitComment(String content, int mId, int type) {
		SelectActionResponse response = null;
		SelectActionRequest request = new SelectActionRequest();
		request.setM_content(content);
		request.setM_id(mId);
		if (select != null)
			request.setS_id(select.getS_id());
		request.setTimestr(AppPrefs.currentTimestamp());
		request.setToken(AppPrefs.sign(SelectActivity.this,
				request.getTimestr()));
		request.setType(type);
		try {
			response = getApiService().selectAction(
					String.valueOf(AppPrefs.getUserId(this)),
					DeviceInfo.getInstance().getChannel(), request);

		} catch (FrameworkException e) {
			Logger.logException(e);
		}
		// Always reached, with null on failure. onCommitResult ignores types other than 2, so a
		// failed vote shows nothing.
		onCommitResult(response, type);
	}

	@UiThread
	void onCommitResult(SelectActionResponse response, int type) {
		// Only type 2 hides the commit progress bar and brings back the commit button.
		if (type == 2) {
			findViewById(R.id.pb_select_commit).setVisibility(View.GONE);
			commitButton.setVisibility(View.VISIBLE);
			if (response != null && response.isSuccess()) {
				showToast(response.getMsg());
				// pageNo already points past the last loaded page. If that page was partial, or
				// the list is empty, it steps back so the reload fetches that page again with the
				// new comment, and appendMsgs drops the repeats. E.g. with 23 items and pageNo 4,
				// 23 % 10 = 3, so page 3 (items 21–30) is reloaded. With 20 items, pageNo stays 3
				// and the next page is requested.
				if (adapter.getCount() == 0 || adapter.getCount() % PAGE_SIZE != 0) {
					pageNo--;
					// The clamp covers an empty list while pageNo is still 1.
					if (pageNo < 1) {
						pageNo = 1;
					}

				}
				// false, false merges the reply through appendMsgs instead of replacing the list.
				loadSelectInfo(false, false);

			} else {
				// A fixed failure text is shown when the response is null or unsuccessful.
				showToast("评论失败");
			}
		}
	}

	/**
	 * Holds one row's views in the row's tag, so getView looks them up only when it inflates a new
	 * row.
	 */
	static class ViewHolder {
		TextView contentText;
		TextView midText;
		TextView floorText;
		TextView timeText;
		TextView goodCountText;
		ImageView headImage;
		ImageView goodImage;

	}

	/**
	 * Supplies the message rows below the header. showSelectInfo fills it and calls
	 * notifyDataSetChanged itself.
	 */
	class MsgAdapter extends BaseAdapter {

		final SelectActivity activity = SelectActivity.this;
		/**
		 * Owned by the adapter. replaceMsgs and appendMsgs copy elements into it and never keep
		 * the caller's list.
		 */
		ArrayList<SelectMsg> msgs;

		public MsgAdapter() {
			this.msgs = new ArrayList<SelectMsg>();
		}

		/**
		 * A null argument leaves the list empty.
		 */
		public void replaceMsgs(ArrayList<SelectMsg> msgs) {
			this.msgs.clear();
			if (msgs != null) {
				this.msgs.addAll(msgs);
			}
		}

		/**
		 * Keeps the order and drops any message whose id is already present. This includes repeats
		 * inside newMsgs, because messages added earlier in the loop are checked too: ids [5,6]
		 * added to [4,5] give [4,5,6]. Each check scans the whole list from the end.
		 */
		public void appendMsgs(ArrayList<SelectMsg> newMsgs) {
			if (newMsgs != null) {
				for (int i = 0; i < newMsgs.size(); i++) {
					SelectMsg msg = newMsgs.get(i);
					boolean shouldAdd = true;
					for (int j = this.msgs.size() - 1; j >= 0; j--) {
						if (msg.getId() == this.msgs.get(j).getId()) {
							shouldAdd = false;
							break;
						}
					}
					if (shouldAdd)
						this.msgs.add(msg);
				}
			}
		}

		@Override
		public int getCount() {
			return msgs.size();
		}

		@Override
		public Object getItem(int position) {
			return msgs.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the item id.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			// A recycled row reuses its stored holder; a new row is inflated and its holder is
			// stored in the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(SelectActivity.this).inflate(
						R.layout.listview_select_item, null);
				holder.headImage = (ImageView) convertView
						.findViewById(R.id.iv_select_item_head);
				holder.contentText = (TextView) convertView
						.findViewById(R.id.tv_select_item_content);
				holder.floorText = (TextView) convertView
						.findViewById(R.id.tv_select_item_floor);
				holder.timeText = (TextView) convertView
						.findViewById(R.id.tv_select_item_time);
				holder.goodCountText = (TextView) convertView
						.findViewById(R.id.tv_select_item_good_count);
				holder.goodImage = (ImageView) convertView
						.findViewById(R.id.iv_do_good);
				holder.midText = (TextView) convertView
						.findViewById(R.id.tv_select_item_content_mid);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The to_mid prefix gets a trailing space. An empty one resets the text, so recycled
			// rows lose the old prefix.
			if (!StringUtils.isEmpty(msgs.get(position).getTo_mid())) {
				holder.midText.setText(msgs.get(position).getTo_mid() + " ");
			} else {
				holder.midText.setText("");
			}

			holder.contentText.setText(msgs.get(position).getM_content());
			holder.floorText.setText(msgs.get(position).getM_level() + "楼");
			holder.timeText.setText(msgs.get(position).getM_time());
			holder.goodCountText.setText(msgs.get(position).getM_yes() + "赞");

			// A flag of 0 picks the good_on icon; any other value picks good_off.
			holder.goodImage
					.setImageResource(msgs.get(position).getFlag() == 0 ? R.drawable.select_tv_good_on
							: R.drawable.select_tv_good_off);

			// A new listener is set on every bind, so it carries this row's current position and
			// holder.
			holder.goodImage
					.setOnClickListener(new SelectLikeClickListener(this,
							position, holder));

			// When the message has no user, neither the avatar nor the text color is set for this
			// row.
			if (msgs.get(position).getUser() != null) {
				ImageLoader.getInstance().displayImage(
						msgs.get(position).getUser().getU_url(),
						holder.headImage, headOptions);

				// Messages by the select's author show in text_green, all others in common_666666.
				// Before select loads, every row uses common_666666.
				if (SelectActivity.this.select != null
						&& SelectActivity.this.select.getUser().getU_id() == msgs
								.get(position).getUser().getU_id()) {
					holder.contentText.setTextColor(getResources().getColor(R.color.text_green));
				} else {
					holder.contentText.setTextColor(getResources().getColor(R.color.common_666666));
				}

			}

			return convertView;
		}

	}

	/**
	 * A choice of -1 turns both sides off, 0 highlights the left side and 1 the right. For 0 and
	 * 1, the other side's background is left as it was. Every call then hides the A/B labels,
	 * shows both vote counts and makes both sides unclickable, so a side can be picked only once
	 * per screen.
	 */
	private void updateChoice(int choice) {
		if (choice == -1) {
			((TextView) findViewById(R.id.tv_sub_select_left))
					.setTextColor(getResources().getColor(
							R.color.text_select_off));
			((TextView) findViewById(R.id.tv_sub_select_right))
					.setTextColor(getResources().getColor(
							R.color.text_select_off));

			findViewById(R.id.layout_select_left).setBackgroundResource(
					R.drawable.select_btn_select_off);
			findViewById(R.id.layout_select_right).setBackgroundResource(
					R.drawable.select_btn_select_off);

		} else if (choice == 0) {
			((TextView) findViewById(R.id.tv_sub_select_left))
					.setTextColor(getResources().getColor(
							R.color.text_select_on));
			((TextView) findViewById(R.id.tv_sub_select_right))
					.setTextColor(getResources().getColor(
							R.color.text_select_off));

			findViewById(R.id.layout_select_left).setBackgroundResource(
					R.drawable.select_btn_select_on);
		} else if (choice == 1) {
			((TextView) findViewById(R.id.tv_sub_select_left))
					.setTextColor(getResources().getColor(
							R.color.text_select_off));
			((TextView) findViewById(R.id.tv_sub_select_right))
					.setTextColor(getResources().getColor(
							R.color.text_select_on));
			findViewById(R.id.layout_select_right).setBackgroundResource(
					R.drawable.select_btn_select_on);
		}
		findViewById(R.id.tv_select_A).setVisibility(View.GONE);
		findViewById(R.id.tv_select_B).setVisibility(View.GONE);
		findViewById(R.id.layout_sub_select_left).setVisibility(View.VISIBLE);
		findViewById(R.id.layout_sub_select_right).setVisibility(View.VISIBLE);

		// The counts come from select, so onClick raises them before calling updateChoice.
		if (select != null) {
			((TextView) findViewById(R.id.tv_sub_select_left)).setText(select
					.getS_a() + "");
			((TextView) findViewById(R.id.tv_sub_select_right)).setText(select
					.getS_b() + "");
		}

		findViewById(R.id.layout_select_left).setClickable(false);
		findViewById(R.id.layout_select_right).setClickable(false);
	}

	@Override
	public void onClick(View v) {
		// Votes are ignored until the first load sets select.
		if (select == null)
			return;

		if (v == leftLayout) {
			if (select != null) {
				// The count is raised locally before the server call, so the new value shows at
				// once; the server's reply does not change it.
				select.setS_a(select.getS_a() + 1);
			}

			updateChoice(0);
			// Type 0 votes left and type 1 votes right, sent with no content and message id 0.
			commitComment(null, 0, 0);

			// Only the chosen side's icon is visible while its animation plays.
			findViewById(R.id.iv_select_good_left).setVisibility(View.VISIBLE);
			findViewById(R.id.iv_select_good_right).setVisibility(
					View.INVISIBLE);
			findViewById(R.id.iv_select_good_left).startAnimation(
					AnimationFactory
							.createTranslateFadeAnimation(new SelectLeftAnimationListener(
									SelectActivity.this)));
		} else if (v == rightLayout) {
			if (select != null) {
				select.setS_b(select.getS_b() + 1);
			}

			updateChoice(1);
			commitComment(null, 0, 1);

			findViewById(R.id.iv_select_good_left).setVisibility(
					View.INVISIBLE);
			findViewById(R.id.iv_select_good_right).setVisibility(
					View.VISIBLE);
			findViewById(R.id.iv_select_good_right).startAnimation(
					AnimationFactory
							.createTranslateFadeAnimation(new SelectRightAnimationListener(
									SelectActivity.this)));

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/** 将SSO授权回调交给对应的处理器 */
		if (resultCode == RESULT_OK) {
			// Only RESULT_OK results are forwarded. The handler is looked up by requestCode and
			// may be null.
			UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(requestCode);
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		}
	}

}
