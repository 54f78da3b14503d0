/*
 * Exercises the My publish list. A left swipe on a row reveals its delete button, which removes
 * the select when the author taps it and is refused for anyone else. A tap on a row opens the
 * select by s_id, and paging is checked as on the join page. The helpers open the list and wait
 * for its rows, drive a row with raw touch events, and count the author's own selects through the
 * API. Each test therefore checks both the screen and the data behind it.
 */
package com.quararex.danapp.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.widget.ListView;

import com.quararex.danapp.AppHost;
import com.quararex.danapp.R;
import com.quararex.danapp.activity.MenuBaseActivity_;
import com.quararex.danapp.model.Select;
import com.quararex.danapp.model.User;
import com.quararex.danapp.model.http.request.SelectListRequest;
import com.quararex.danapp.ui.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** My publish. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyPublishTest {

	@Test
	public void aLeftSwipeDeletesTheSelectAndATapOpensOne() throws Exception {
		User author = AppHost.signUp();
		Select kept = Users.publish(author, "留下");
		Users.publish(author, "删掉");
		MenuBaseActivity_ menu = Users.openMenuAs(author);
		ListView list = myPublish(menu);
		// The select published last is listed first, so the one meant for deletion is row 0.
		assertEquals("删掉", ((Select) list.getAdapter().getItem(0)).getS_title());

		swipeLeftAndDelete(menu, (FlingDelListviewItem) list.getChildAt(0));
		// Two selects plus the load-more footer make three entries, and after the delete two
		// remain.
		AppHost.waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(kept.getS_id(), ((Select) list.getAdapter().getItem(0)).getS_id());
		// The API total confirms the delete reached the data, not just the adapter.
		assertEquals(1, ownSelects(author));

		AppHost.idleFor(100);
		FlingDelListviewItem keptRow = (FlingDelListviewItem) list.getChildAt(0);
		// A down and an up at the same x with no move between make a tap rather than a swipe.
		touch(keptRow, MotionEvent.ACTION_DOWN, 200);
		touch(keptRow, MotionEvent.ACTION_UP, 200);
		assertEquals("" + kept.getS_id(), shadowOf(menu).getNextStartedActivity().getStringExtra("s_id"));
	}

	@Test
	public void onlyTheAuthorDeletes() throws Exception {
		User author = AppHost.signUp();
		Users.publish(author, "别人的");
		MenuBaseActivity_ menu = Users.openMenuAs(author);
		ListView list = myPublish(menu);
		// Replacing the saved user after the list loaded sends the delete as someone who did not
		// publish the select.
		AppPrefs.saveUser(menu, AppHost.signUp());
		swipeLeftAndDelete(menu, (FlingDelListviewItem) list.getChildAt(0));
		AppHost.waitFor(() -> "删除失败".equals(ShadowToast.getTextOfLatestToast()));
		// The row stays: one select plus the footer.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(1, ownSelects(author));
	}

	@Test
	public void emptyHintPullRefreshAndPaging() throws Exception {
		User author = AppHost.signUp();
		MenuBaseActivity_ menu = Users.openMenuAs(author);
		menu.findViewById(R.id.layout_publish).performClick();
		ListView list = (ListView) menu.findViewById(R.id.lv_mypublish);
		Users.showsEmptyHint(list);
		for (int i = 0; i < 11; i++) {
			Users.publish(author, "第" + i + "个");
		}
		Users.refreshAndPage(list, 11);
	}

	/** Opens My publish and waits for its rows. */
	static ListView myPublish(MenuBaseActivity_ menu) {
		menu.findViewById(R.id.layout_publish).performClick();
		ListView list = (ListView) menu.findViewById(R.id.lv_mypublish);
		// More than one entry means at least one select row besides the footer.
		AppHost.waitFor(() -> list.getAdapter().getCount() > 1);
		AppHost.idleFor(100);
		return list;
	}

	/** Swipes the row left, lets the slide run (it moves on draws) until delete shows, taps delete. */
	static void swipeLeftAndDelete(MenuBaseActivity_ menu, FlingDelListviewItem row) throws Exception {
		// Down at x=400 then a move to x=100 is a 300-pixel left drag, well past the touch slop.
		touch(row, MotionEvent.ACTION_DOWN, 400);
		touch(row, MotionEvent.ACTION_MOVE, 100);
		touch(row, MotionEvent.ACTION_UP, 100);
		AppHost.idleFor(400);
		AppHost.screenshot(menu, "my-publish-swiped");
		AppHost.idleFor(100);
		// A fully opened row has shifted its content left by the delete button's width, shown as
		// negative left padding.
		assertEquals(-row.getChildAt(1).getWidth(), row.getPaddingLeft());
		AppHost.screenshot(menu, "my-publish-swiped");
		row.getChildAt(1).performClick();
	}

	static void touch(FlingDelListviewItem row, int action, float x) {
		// Every event uses time 0 and y=20, so only the action and x vary between calls.
		row.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 20, 0));
	}

	static int ownSelects(User user) throws Exception {
		SelectListRequest request = new SelectListRequest();
		// Type 1 asks getSelectList for the user's own selects; getTotal gives the full count
		// rather than one page.
		request.setType(1);
		return AppHost.api().getSelectList(user.getU_id() + "", AppHost.channel(), request).getTotal();
	}
}
