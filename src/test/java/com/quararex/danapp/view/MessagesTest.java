/*
 * Signs up two users, has the second vote on or comment the first's select through AppHost.act,
 * and then opens the menu as the first with Users.openMenuAs. The tests check the message tabs,
 * the unread badge, the title bar menu icon and the unread count the server reports. Users.tab
 * returns a tab's list once it holds the given number of rows. Tapping a comment push opens its
 * select and marks it read, which lowers both the badge and the server's count.
 */
package com.quararex.danapp.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quararex.danapp.AppHost;
import com.quararex.danapp.R;
import com.quararex.danapp.activity.MenuBaseActivity_;
import com.quararex.danapp.model.Push;
import com.quararex.danapp.model.Select;
import com.quararex.danapp.model.User;
import com.quararex.danapp.model.http.request.SelectMsgsizeResquest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Messages, and the menu's unread badge, as the author of a select others voted on and commented. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

	@Test
	public void commentAndVoteShowInTheAuthorsTabsAndBadgeAndATapMarksRead() throws Exception {
		User a = AppHost.signUp(), b = AppHost.signUp();
		Select select = Users.publish(a, "周末去哪");
		AppHost.act(b, select, 0, null);
		AppHost.act(b, select, 2, "爬山");
		MenuBaseActivity_ menu = Users.openMenuAs(a);
		TextView badge = (TextView) menu.findViewById(R.id.tv_menu_msg_count);
		// The badge shows only after the app has fetched the unread count, so the test waits for
		// it.
		AppHost.waitFor(() -> badge.getVisibility() == View.VISIBLE);
		// After one vote and one comment the badge reads 1.
		assertEquals("1", badge.getText().toString());
		assertEquals(R.drawable.x_titlebar_menu_red, menuIcon(menu));

		menu.findViewById(R.id.iv_menu_msg).performClick();
		// Opening the Messages page alone keeps the red menu icon; only reading lowers it.
		assertEquals(R.drawable.x_titlebar_menu_red, menuIcon(menu));
		ListView comments = Users.tab(menu, R.id.vp_msg, 0, 1);
		assertEquals("评论: 爬山", ((Push) comments.getAdapter().getItem(0)).getP_content());
		// A null view is enough here; position 0 is the newest comment push.
		comments.performItemClick(null, 0, 0);
		assertEquals(View.GONE, badge.getVisibility());
		assertEquals(R.drawable.x_titlebar_menu, menuIcon(menu));
		// The read push opens its select, passing its id as the s_id extra.
		assertEquals("" + select.getS_id(), shadowOf(menu).getNextStartedActivity().getStringExtra("s_id"));
		// The server's unread count drops asynchronously, so it is polled.
		AppHost.waitFor(() -> unread(a) == 0);

		// layout_tab_2 switches vp_msg to page 1, which lists the vote.
		menu.findViewById(R.id.layout_tab_2).performClick();
		ListView votes = Users.tab(menu, R.id.vp_msg, 1, 1);
		assertEquals("有人选择了: A", ((Push) votes.getAdapter().getItem(0)).getP_content());
	}

	@Test
	public void onlyAnUnreadCommentLowersTheBadgeAndOnlyOnce() throws Exception {
		User a = AppHost.signUp(), b = AppHost.signUp();
		Select select = Users.publish(a, "喝咖啡还是茶");
		AppHost.act(b, select, 2, "茶");
		AppHost.act(b, select, 2, "还是茶");
		MenuBaseActivity_ menu = Users.openMenuAs(a);
		TextView badge = (TextView) menu.findViewById(R.id.tv_menu_msg_count);
		AppHost.waitFor(() -> "2".equals(badge.getText().toString()));

		menu.findViewById(R.id.iv_menu_msg).performClick();
		ListView comments = Users.tab(menu, R.id.vp_msg, 0, 2);
		comments.performItemClick(null, 0, 0);
		// The second tap hits a push already read, so the badge drops only once, from 2 to 1, and
		// stays red.
		comments.performItemClick(null, 0, 0);
		assertEquals("1", badge.getText().toString());
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals(R.drawable.x_titlebar_menu_red, menuIcon(menu));
		AppHost.waitFor(() -> unread(a) == 1);
	}

	/** Feedback opens over the Messages page, whose reads go on lowering the badge. */
	@Test
	public void afterFeedbackAReadStillLowersTheBadgeAndOpensTheSelect() throws Exception {
		User a = AppHost.signUp(), b = AppHost.signUp();
		Select select = Users.publish(a, "猫还是狗");
		AppHost.act(b, select, 2, "猫");
		MenuBaseActivity_ menu = Users.openMenuAs(a);
		TextView badge = (TextView) menu.findViewById(R.id.tv_menu_msg_count);
		AppHost.waitFor(() -> badge.getVisibility() == View.VISIBLE);
		menu.findViewById(R.id.iv_menu_msg).performClick();
		ListView comments = Users.tab(menu, R.id.vp_msg, 0, 1);
		// Feedback is opened over the Messages page; taking its intent off the queue lets the next
		// check see the select.
		menu.findViewById(R.id.layout_feedback).performClick();
		assertEquals("com.umeng.fb.FEEDBACK", shadowOf(menu).getNextStartedActivity().getAction());

		// The comment list kept from before feedback still works: the tap clears the badge and
		// opens the select.
		comments.performItemClick(null, 0, 0);
		assertEquals(View.GONE, badge.getVisibility());
		assertEquals("" + select.getS_id(), shadowOf(menu).getNextStartedActivity().getStringExtra("s_id"));
		assertEquals(R.drawable.x_titlebar_menu, menuIcon(menu));
		AppHost.waitFor(() -> unread(a) == 0);
	}

	@Test
	public void emptyHintPullRefreshAndPaging() throws Exception {
		User a = AppHost.signUp(), b = AppHost.signUp();
		MenuBaseActivity_ menu = Users.openMenuAs(a);
		menu.findViewById(R.id.iv_menu_msg).performClick();
		ListView comments = Users.tab(menu, R.id.vp_msg, 0, 0);
		// With no pushes the comment tab shows its empty hint.
		Users.showsEmptyHint(comments);
		Select select = Users.publish(a, "多少条");
		for (int i = 0; i < 11; i++) {
			AppHost.act(b, select, 2, "第" + i + "条");
		}
		// Users.refreshAndPage is given the 11 comments made above.
		Users.refreshAndPage(comments, 11);
	}

	static int menuIcon(MenuBaseActivity_ menu) {
		// The icon is identified by the drawable resource it was created from.
		return shadowOf(((ImageView) menu.findViewById(R.id.iv_titlebar_menu)).getDrawable()).getCreatedFromResId();
	}

	static int unread(User user) {
		try {
			// The user's id is passed as a string; the checked exception is wrapped so unread can
			// run inside waitFor lambdas.
			return AppHost.api().selectMsgsize(user.getU_id() + "", AppHost.channel(), new SelectMsgsizeResquest()).getSize();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
