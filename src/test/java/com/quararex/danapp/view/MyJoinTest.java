/*
 * Drives the menu's join page as a user who voted on one select and commented twice on another.
 * The first test checks that tab 0 lists the voted select and that tapping it starts an activity
 * with its s_id, and that tab 1 shows one row carrying the comment count. The second test checks
 * the empty hint, pull-to-refresh and paging. Data is seeded through AppHost and the Users
 * helpers.
 */
package com.quararex.danapp.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.quararex.danapp.AppHost;
import com.quararex.danapp.R;
import com.quararex.danapp.activity.MenuBaseActivity_;
import com.quararex.danapp.model.Select;
import com.quararex.danapp.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My join. */
@RunWith(RobolectricTestRunner.class)
public class MyJoinTest {

	@Test
	public void showsTheSelectsVotedOnAndCommentedOnWithTheCommentCount() throws Exception {
		User author = AppHost.signUp(), joiner = AppHost.signUp();
		Select voted = Users.publish(author, "投过票的"), commented = Users.publish(author, "评论过的");
		AppHost.act(joiner, voted, 1, null);
		AppHost.act(joiner, commented, 2, "一");
		AppHost.act(joiner, commented, 2, "二");
		MenuBaseActivity_ menu = Users.openMenuAs(joiner);
		menu.findViewById(R.id.layout_join).performClick();

		// Users.tab waits until page 0 shows exactly one row besides the footer, so the list has
		// loaded before item 0 is read.
		ListView votes = Users.tab(menu, R.id.vp_join, 0, 1);
		assertEquals(voted.getS_id(), ((Select) votes.getAdapter().getItem(0)).getS_id());
		votes.performItemClick(null, 0, 0);
		assertEquals("" + voted.getS_id(), shadowOf(menu).getNextStartedActivity().getStringExtra("s_id"));

		menu.findViewById(R.id.layout_tab_2).performClick();
		ListView comments = Users.tab(menu, R.id.vp_join, 1, 1);
		// Two comments on one select give a single row whose title reports the count 2, not two
		// rows.
		assertEquals("我评论了2条", ((TextView) comments.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
		assertEquals("评论过的", ((TextView) comments.getChildAt(0).findViewById(R.id.tv_msg)).getText().toString());
	}

	@Test
	public void emptyHintPullRefreshAndPaging() throws Exception {
		User author = AppHost.signUp(), joiner = AppHost.signUp();
		MenuBaseActivity_ menu = Users.openMenuAs(joiner);
		menu.findViewById(R.id.layout_join).performClick();
		ListView votes = Users.tab(menu, R.id.vp_join, 0, 0);
		Users.showsEmptyHint(votes);
		// Eleven selects are one more than the first page of ten that refreshAndPage waits for, so
		// the last one only arrives by paging.
		for (int i = 0; i < 11; i++) {
			AppHost.act(joiner, Users.publish(author, "第" + i + "个"), 0, null);
		}
		Users.refreshAndPage(votes, 11);
	}
}
