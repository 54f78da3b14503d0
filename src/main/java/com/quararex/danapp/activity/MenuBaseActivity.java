/*
 * Main screen that hosts pages inside a left SlidingMenu. onCreate builds seven MenuItem entries
 * from the inflated menu layout, starts the location and message services, and selects the first
 * entry. A click runs onClick and then setSelected, which swaps the content layout and creates a
 * fresh BaseView page by reflection; the feedback entry opens the feedback screen instead. The
 * unread count is shared by setUnreadCount (run on the UI thread by MenuBaseActivity_),
 * decrementUnreadCount and page creation, and it drives the message badge and the page's menu
 * alert. Back closes an open menu or shows an exit popup, and on resume a tapped push notification
 * can open a detail screen.
 */
package com.quararex.danapp.activity;

import android.app.Activity;
import android.common.framework.util.Logger;
import android.common.framework.util.StringUtils;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.UiThread;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.quararex.danapp.R;
import com.quararex.danapp.service.GetLocationService;
import com.quararex.danapp.service.MsgService;
import com.quararex.danapp.view.AboutActivity;
import com.quararex.danapp.view.BaseView;
import com.quararex.danapp.view.GenderSettingsView;
import com.quararex.danapp.view.MainPage;
import com.quararex.danapp.view.MessageFragment;
import com.quararex.danapp.view.MyJoinFragment;
import com.quararex.danapp.view.MyPublishFragment;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.fb.FeedbackAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@EActivity
public class MenuBaseActivity extends BaseActivity implements OnClickListener {
	private static final String TAG = MenuBaseActivity.class.getSimpleName();

	private SlidingMenu slidingMenu;
	/**
	 * The entry whose page is shown. It is set to the first entry in onCreate and only ever
	 * replaced by a clicked entry, so it is never null afterwards. onClick, setUnreadCount,
	 * decrementUnreadCount and onDestroy dereference it.
	 */
	private MenuItem currentItem;
	private ArrayList<MenuItem> menuItems = new ArrayList<MenuItem>();

	private ImageView msgIcon, homeIcon;

	private ViewGroup personalLayout, publishLayout, joinLayout, feedbackLayout, aboutLayout;

	private UMSocialService socialService;
	
	/**
	 * Kept so that a page created later by setSelected starts with the right alert and badge
	 * state.
	 */
	private int unreadCount;
	private TextView msgCountView;
	/**
	 * The receiver holds this activity. It is registered only between onResume and onPause.
	 */
	private BroadcastReceiver redCountReceiver = new RedCountReceiver(this);
	
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		startService(new Intent(MenuBaseActivity.this, GetLocationService.class));   	 

	     socialService = UMServiceFactory.getUMSocialService("com.umeng.share");   
			
		View menuView = LayoutInflater.from(this).inflate(R.layout.menu, null);

		
		msgCountView = (TextView) menuView.findViewById(R.id.tv_menu_msg_count);
		
		// /////////////////////
		// Home
		// /////////////////////
		homeIcon = (ImageView) menuView.findViewById(R.id.iv_menu_home);
		homeIcon.setOnClickListener(this);

		MenuItem homeItem = new MenuItem();
		// With useTextDrawable false the icon is the item's own view, so setSelected swaps that
		// view's image instead of the label's left drawable. This requires view to be an
		// ImageView.
		homeItem.useTextDrawable = false;
		homeItem.fragmentClassName = MainPage.class.getName();
		homeItem.layoutRes = R.layout.activity_main;
		homeItem.view = homeIcon;
		homeItem.label = (TextView) menuView.findViewById(R.id.tv_home);
		homeItem.normalIcon = R.drawable.menu_icon_home_off;
		homeItem.selectedIcon = R.drawable.menu_icon_home_on;
		menuItems.add(homeItem);

		// /////////////////////
		// Message
		// /////////////////////
		msgIcon = (ImageView) menuView.findViewById(R.id.iv_menu_msg);
		msgIcon.setOnClickListener(this);

		MenuItem msgItem = new MenuItem();
		msgItem.useTextDrawable = false;
		msgItem.fragmentClassName = MessageFragment.class.getName();
		msgItem.layoutRes = R.layout.activity_msg;
		msgItem.view = msgIcon;
		msgItem.label = (TextView) menuView.findViewById(R.id.tv_msg);
		msgItem.normalIcon = R.drawable.menu_icon_msg_off;
		msgItem.selectedIcon = R.drawable.menu_icon_msg_on;
		menuItems.add(msgItem);

		// /////////////////////
		// Personal
		// /////////////////////
		personalLayout = (ViewGroup) menuView.findViewById(R.id.layout_personal);
		personalLayout.setOnClickListener(this);

		MenuItem personalItem = new MenuItem();
		personalItem.normalIcon = R.drawable.menu_icon_personal_off;
		personalItem.selectedIcon = R.drawable.menu_icon_personal_on;
		personalItem.label = (TextView) menuView.findViewById(R.id.tv_personal);
		personalItem.view = personalLayout;
		personalItem.fragmentClassName = GenderSettingsView.class.getName();
		personalItem.layoutRes = R.layout.activity_personal;
		menuItems.add(personalItem);

		// /////////////////////
		// Publish
		// /////////////////////
		publishLayout = (ViewGroup) menuView.findViewById(R.id.layout_publish);
		publishLayout.setOnClickListener(this);

		MenuItem publishItem = new MenuItem();
		publishItem.normalIcon = R.drawable.menu_icon_publish_off;
		publishItem.selectedIcon = R.drawable.menu_icon_publish_on;
		publishItem.label = (TextView) menuView.findViewById(R.id.tv_publish);
		publishItem.view = publishLayout;
		publishItem.fragmentClassName = MyPublishFragment.class.getName();
		publishItem.layoutRes = R.layout.activity_mypublish;
		menuItems.add(publishItem);

		// Join
		// /////////////////////
		joinLayout = (ViewGroup) menuView.findViewById(R.id.layout_join);
		joinLayout.setOnClickListener(this);

		MenuItem joinItem = new MenuItem();
		joinItem.normalIcon = R.drawable.menu_icon_join_off;
		joinItem.selectedIcon = R.drawable.menu_icon_join_on;
		joinItem.label = (TextView) menuView.findViewById(R.id.tv_join);
		joinItem.view = joinLayout;
		joinItem.fragmentClassName = MyJoinFragment.class.getName();
		joinItem.layoutRes = R.layout.activity_my_join;
		menuItems.add(joinItem);

		// /////////////////////
		// Feedback
		// /////////////////////
		feedbackLayout = (ViewGroup) menuView.findViewById(R.id.layout_feedback);
		feedbackLayout.setOnClickListener(this);
		MenuItem feedbackItem = new MenuItem();
		feedbackItem.normalIcon = R.drawable.menu_icon_feedback_off;
		feedbackItem.selectedIcon = R.drawable.menu_icon_feedback_on;
		feedbackItem.label = (TextView) menuView.findViewById(R.id.tv_feedback);
		feedbackItem.view = feedbackLayout;
		// The feedback entry has no fragment class or layout. Selecting it opens the feedback
		// screen instead, and its fragment is the page left shown (see onClick).
		feedbackItem.opensFeedback = true;
		menuItems.add(feedbackItem);

		// /////////////////////
		// about
		// /////////////////////
		aboutLayout = (ViewGroup) menuView.findViewById(R.id.layout_about);
		aboutLayout.setOnClickListener(this);

		MenuItem aboutItem = new MenuItem();
		aboutItem.normalIcon = R.drawable.menu_icon_about_off;
		aboutItem.selectedIcon = R.drawable.menu_icon_about_on;
		aboutItem.label = (TextView) menuView.findViewById(R.id.tv_about);
		aboutItem.view = aboutLayout;
		aboutItem.fragmentClassName = AboutActivity.class.getName();
		aboutItem.layoutRes = R.layout.activity_about;
		menuItems.add(aboutItem);

		// create
		BaseView.setActivity(this);
		// BaseView.setActivity runs before this and before any page is created, so pages made by
		// setSelected can reach the activity.
		setContentView(R.layout.activity_menu_base);
		slidingMenu = new SlidingMenu(this);
		slidingMenu.setMode(SlidingMenu.LEFT);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		slidingMenu.setShadowDrawable(R.drawable.shadow);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;
		// The menu panel takes two thirds of the screen width. The multiplication happens first in
		// integer arithmetic, so a 1080 px screen gives 1080*2/3 = 720 px.
		slidingMenu.setBehindWidth(width * 2 / 3);
		slidingMenu.setFadeDegree(0.35f);

		slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		slidingMenu.setMenu(menuView);

		// select first one
		currentItem = menuItems.get(0);
		menuItems.get(0).setSelected(true);

		startService(new Intent(MenuBaseActivity.this, MsgService.class));

		UmengUpdateAgent.update(this);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps the newest intent as the one getIntent returns afterwards.
		setIntent(intent);

	}
	@Override
	protected void onResume() {
		// The receiver is registered before super.onResume and removed in onPause, so badge
		// broadcasts arrive only while this screen is in the foreground.
		IntentFilter msgFilter = new IntentFilter();
		msgFilter.addAction("com.quararex.danapp.broadcast_red_count");
		registerReceiver(redCountReceiver, msgFilter);

		super.onResume();
		
		 // A tapped push notification carries custom JSON. When its main_index is "detail",
		 // SelectActivity_ is started with the s_id and p_id strings. A missing key throws
		 // JSONException, which is logged, and the screen stays as it is.
		 XGPushClickedResult click = XGPushManager.onActivityStarted(this);
		 if (click != null) {
			 String customContent = click.getCustomContent();
			 if(customContent != null && customContent.length() != 0) {
				 try {
					 JSONObject json = new JSONObject(customContent);
					 String mainIndex= json.getString("main_index");
					 if (StringUtils.isEqual(mainIndex, "detail")) {
						 Intent intent = new Intent(this, SelectActivity_.class);
						 intent.putExtra("s_id", json.getString("s_id")); 
						 intent.putExtra("p_id", json.getString("p_id")); 
						 startActivity(intent);
					 }
				} catch (JSONException e) {
					Logger.logException(e);
				}catch (Exception e) {
					Logger.logException(e);
				}
			 }
		 }
	}

	@Override
	protected void onPause() {
		unregisterReceiver(redCountReceiver);
		
		super.onPause();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// An item whose page failed to load has no fragment, so focus changes are forwarded only
		// when one exists.
		if (currentItem != null && currentItem.fragment != null) {
			currentItem.fragment.onMenuChanged(hasFocus);
		}
	}

	@UiThread
	void setUnreadCount(int count) {
		// The count is stored first, so it is kept even if the badge update throws; any exception
		// is logged. For example, 3 shows "3" and turns the page alert on, while 0 or a negative
		// value hides the badge.
		try {
			unreadCount = count;
			if (unreadCount > 0) {
				currentItem.fragment.setMenuAlert(true);
				msgCountView.setVisibility(View.VISIBLE);
				msgCountView.setText(unreadCount + "");
			} else {
				currentItem.fragment.setMenuAlert(false);
				msgCountView.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	@Override
	public void onClick(View v) {
		// click menu item
		MenuItem clickedItem = null;
		// Every entry is cleared, including the clicked one, before it is selected again. So
		// clicking the entry already shown rebuilds its page with a new instance.
		for (int i = 0; i < menuItems.size(); i++) {
			if (menuItems.get(i).view == v) {
				clickedItem = menuItems.get(i);
			}
			menuItems.get(i).setSelected(false);
		}

		if (clickedItem != null) {
			// deactivate last selected item
			if (currentItem.fragment != null) {
				currentItem.fragment.onDeactivate();
			}
			// Feedback opens over the page already shown, which stays the page that the badge and
			// the title bar's menu icon follow.
			if (clickedItem.opensFeedback) {
				clickedItem.fragment = currentItem.fragment;
			}

			// The clicked entry becomes current before setSelected(true), so the badge code and
			// focus forwarding follow the new entry from here on.
			currentItem = clickedItem;
			clickedItem.setSelected(true);
		}
	}

	/**
	 * One menu entry: its clickable view and label, its off and on icons, and either a page (class
	 * name and content layout) or the feedback flag. fragment holds the page instance made on the
	 * entry's last selection.
	 */
	private class MenuItem {
		public View view;
		public TextView label;
		public int normalIcon, selectedIcon;
		public String fragmentClassName;
		public int layoutRes;
		public boolean useTextDrawable = true;
		public boolean opensFeedback = false;
		public BaseView fragment;

		public void setSelected(boolean selected) {
			// Selection shows the highlight background and a white label; deselection removes the
			// background and restores the menu text colour.
			view.setBackgroundDrawable(selected ? getResources().getDrawable(R.drawable.menu_item_back_on) : null);
			label.setTextColor(selected ? Color.WHITE : getResources().getColor(R.color.menu_text));

			if (useTextDrawable) {
				label.setCompoundDrawablesWithIntrinsicBounds(selected ? selectedIcon : normalIcon, 0, 0, 0);
			} else {
				((ImageView) view).setImageResource(selected ? selectedIcon : normalIcon);
			}

			if (selected) {
				// The feedback entry closes or opens the sliding menu and starts the Umeng
				// feedback activity, without changing the content or creating a page.
				if (opensFeedback) {
					slidingMenu.toggle();

					 FeedbackAgent feedbackAgent = new FeedbackAgent(MenuBaseActivity.this);
					 feedbackAgent.startFeedbackActivity();
				} else {
					// The layout is set before the page is made, and the page class needs a public
					// no-argument constructor. If any of the three reflective exceptions occurs,
					// fragment keeps its previous value (null for an entry never shown) and the
					// badge is not updated.
					slidingMenu.setContent(layoutRes);
					try {
						fragment = (BaseView) Class.forName(fragmentClassName).newInstance();

						if (unreadCount > 0) {
							fragment.setMenuAlert(true);
							msgCountView.setVisibility(View.VISIBLE);
							msgCountView.setText(unreadCount + "");
						} else {
							fragment.setMenuAlert(false);
							msgCountView.setVisibility(View.GONE);
						}
					} catch (InstantiationException e) {
						Logger.logException(e);
					} catch (IllegalAccessException e) {
						Logger.logException(e);
					} catch (ClassNotFoundException e) {
						Logger.logException(e);
					}
				}
			}
		}
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}
	
	public UMSocialService getSocialService() {
		return socialService;
	}

	/**
	 * Each call lowers the count by one. At zero or below, the badge is hidden and the page alert
	 * cleared. For example, 1 becomes 0 and hides the badge, and 3 becomes 2 and shows "2".
	 */
	public void decrementUnreadCount() {
		unreadCount--;
		if (unreadCount <= 0) {
			currentItem.fragment.setMenuAlert(false);
			msgCountView.setVisibility(View.GONE);
		} else {
			currentItem.fragment.setMenuAlert(true);
			msgCountView.setVisibility(View.VISIBLE);
			msgCountView.setText(unreadCount + "");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only OK results are forwarded, and only to the Umeng SSO handler registered for that
		// request code; all other results are ignored.
		if(resultCode==Activity.RESULT_OK){
			UMSsoHandler handler = socialService.getConfig().getSsoHandler(requestCode);
			if(handler != null){
				handler.authorizeCallBack(requestCode, resultCode, data);
		}
		}
	}

	PopupWindow exitPopup;

	private void showExitDialog() {
		// The popup is built on the first back press and reused afterwards.
		if (exitPopup == null) {
			ViewGroup exitLayout = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.dialog_exit, null);
			Button okButton = (Button) exitLayout.findViewById(R.id.btn_ok);
			Button cancelButton = (Button) exitLayout.findViewById(R.id.btn_cancel);
			exitLayout.setOnClickListener(new MenuDismissListener(this));
			okButton.setOnClickListener(new MenuDismissFinishListener(this));
			cancelButton.setOnClickListener(new MenuCancelListener(this));

			// A full-screen, focusable popup that also accepts outside touches; a background
			// drawable is set on the PopupWindow.
			exitPopup = new PopupWindow(exitLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			exitPopup.setFocusable(true);
			exitPopup.setOutsideTouchable(true);
			exitPopup.setBackgroundDrawable(new BitmapDrawable());
		}

		// Centred over the activity's content view.
		exitPopup.showAtLocation((View) findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
	}

	

	@Override
	public void onBackPressed() {
		// An open menu is closed first, so the exit popup appears only from the plain page.
		if (slidingMenu.isMenuShowing()) {
			slidingMenu.toggle();
		} else {
			showExitDialog();
		}
	}
    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event){
    	boolean result = false;
    	// The menu key is consumed to toggle the sliding menu; every other key goes to the default
    	// handling.
    	if(keyCode == KeyEvent.KEYCODE_MENU){ 
    		slidingMenu.toggle();
    		result = true;
    	}
    	else
    		result = super.onKeyDown(keyCode, event);
		return result;    	
    }
	@Override
	protected void onDestroy() {
		// The page shown at destroy time is deactivated, just as onClick deactivates the page it
		// replaces.
		if (currentItem.fragment != null) {
			currentItem.fragment.onDeactivate();
		}

		super.onDestroy();
	}

}
