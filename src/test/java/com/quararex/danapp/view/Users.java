package com.quararex.danapp.view;

import static org.junit.Assert.assertEquals;

import android.common.framework.core.DeviceInfo;
import android.common.framework.service.ServiceLocator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quararex.danapp.AppHost;
import com.quararex.danapp.DanApplication;
import com.quararex.danapp.R;
import com.quararex.danapp.SelectEggsApi;
import com.quararex.danapp.activity.MenuBaseActivity_;
import com.quararex.danapp.model.Select;
import com.quararex.danapp.model.User;
import com.quararex.danapp.model.http.request.SelectActionRequest;
import com.quararex.danapp.model.http.request.SelectSumbitRequest;
import com.quararex.danapp.model.http.request.UserLoginRequest;
import com.quararex.danapp.ui.AppPrefs;

import java.util.UUID;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Seeds the stand-in through the app's own API proxy, acting as the given user; opens the menu as a
 * user and drives its pages' lists as a finger would.
 */
final class Users {

	static SelectEggsApi api() {
		return ((ServiceLocator) DanApplication.getInstance().getComponent(ServiceLocator.class)).getService(SelectEggsApi.class);
	}

	static String channel() {
		return DeviceInfo.getInstance().getChannel();
	}

	static User signUp() throws Exception {
		AppHost.useStandIn();
		UserLoginRequest request = new UserLoginRequest();
		request.setPhone(UUID.randomUUID().toString());
		return api().userLogin("0", channel(), request).getUser();
	}

	static Select publish(User author, String title) throws Exception {
		SelectSumbitRequest request = new SelectSumbitRequest();
		request.setS_title(title);
		request.setS_type(1);
		request.setS_aval("A");
		request.setS_bval("B");
		return api().submitSelect(author.getU_id() + "", channel(), request).getSelect();
	}

	/** type 0 / 1 votes A / B, 2 comments with the content. */
	static void act(User user, Select select, int type, String content) throws Exception {
		SelectActionRequest request = new SelectActionRequest();
		request.setS_id(select.getS_id());
		request.setType(type);
		request.setM_content(content);
		if (api().selectAction(user.getU_id() + "", channel(), request).getState() != 1) {
			throw new AssertionError("refused");
		}
	}

	/** Starts the app's menu as the signed-in user and runs the services it starts (MsgService's poll). */
	static MenuBaseActivity_ openMenuAs(User user) throws Exception {
		AppPrefs.saveUser(RuntimeEnvironment.getApplication(), user);
		MenuBaseActivity_ menu = Robolectric.buildActivity(MenuBaseActivity_.class).setup().get();
		AppHost.runStartedServices();
		return menu;
	}

	/** The list of a page's tab (pages are the pager's children in order), once it shows that many rows. */
	static ListView tab(MenuBaseActivity_ menu, int pagerId, int index, int rows) {
		AppHost.idleFor(100);
		ListView list = (ListView) ((ViewGroup) menu.findViewById(pagerId)).getChildAt(index).findViewById(R.id.lv_common);
		AppHost.waitFor(() -> rows(list) == rows);
		return list;
	}

	/** Rows less the load-more footer. */
	static int rows(ListView list) {
		return list.getAdapter().getCount() - 1;
	}

	/** Waits for the list's page to show its empty hint. */
	static void showsEmptyHint(ListView list) {
		AppHost.waitFor(() -> emptyHint(list).getVisibility() == View.VISIBLE);
	}

	static View emptyHint(ListView list) {
		return ((View) list.getParent().getParent()).findViewById(R.id.tv_null_msg);
	}

	/** Pulls the list to refresh it to its first ten rows, then scrolls to the end for the rest. */
	static void refreshAndPage(ListView list, int total) {
		drag(list, 200, 1400);
		AppHost.waitFor(() -> rows(list) == 10);
		assertEquals(View.GONE, emptyHint(list).getVisibility());
		list.setSelection(9);
		AppHost.idleFor(100);
		drag(list, 350, 50);
		AppHost.waitFor(() -> rows(list) == total);
	}

	static void drag(View view, float fromY, float toY) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(0, i * 100, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 100, toY, 0));
		AppHost.idleFor(100);
	}
}
