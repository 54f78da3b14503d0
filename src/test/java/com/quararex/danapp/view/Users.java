package com.quararex.danapp.view;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quararex.danapp.AppHost;
import com.quararex.danapp.R;
import com.quararex.danapp.activity.MenuBaseActivity_;
import com.quararex.danapp.model.Select;
import com.quararex.danapp.model.User;
import com.quararex.danapp.model.http.request.SelectSumbitRequest;
import com.quararex.danapp.ui.AppPrefs;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Seeds the stand-in through the app's own API proxy, acting as the given user; opens the menu as a
 * user and drives its pages' lists as a finger would.
 */
final class Users {

	static Select publish(User author, String title) throws Exception {
		SelectSumbitRequest request = new SelectSumbitRequest();
		request.setS_title(title);
		request.setS_type(1);
		request.setS_aval("A");
		request.setS_bval("B");
		return AppHost.api().submitSelect(author.getU_id() + "", AppHost.channel(), request).getSelect();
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
