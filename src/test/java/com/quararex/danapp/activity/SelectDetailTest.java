/*
 * Tests SelectActivity_ against the server behind AppHost.api(). Users, selects, votes and
 * comments are created directly through the API and then viewed in the app. The helpers build
 * state (user, publish, AppHost.act), open the detail and wait for its load (open), and read or
 * drive the list (row, comment, swipe, likes); other test classes reuse user, open and swipe.
 * Tests check what the screen shows and, where needed, what the server stored, by reopening the
 * detail or calling likes.
 */
package com.quararex.danapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.common.framework.exception.FrameworkException;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.quararex.danapp.AppHost;
import com.quararex.danapp.R;
import com.quararex.danapp.model.Select;
import com.quararex.danapp.model.SelectMsg;
import com.quararex.danapp.model.User;
import com.quararex.danapp.model.http.request.SelectDelselectRequest;
import com.quararex.danapp.model.http.request.SelectInfoRequest;
import com.quararex.danapp.model.http.request.SelectMsgsizeResquest;
import com.quararex.danapp.model.http.request.SelectMylistRequest;
import com.quararex.danapp.model.http.request.SelectSumbitRequest;
import com.quararex.danapp.service.MsgService;
import com.quararex.danapp.ui.AppPrefs;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The select detail against the stand-in, as a user other than the author unless said. */
@RunWith(RobolectricTestRunner.class)
public class SelectDetailTest {

	/** A new user on the server, stored as the app's user when asked. */
	static User user(boolean signIn) throws Exception {
		// signUp creates the account on the server; saving it in AppPrefs makes it the app's
		// current user, otherwise it only exists on the server as an author or another voter.
		User user = AppHost.signUp();
		if (signIn) {
			AppPrefs.saveUser(RuntimeEnvironment.getApplication(), user);
		}
		return user;
	}

	static Select publish(User author, int type) throws Exception {
		SelectSumbitRequest request = new SelectSumbitRequest();
		request.setS_title("去哪吃");
		request.setS_type(type);
		request.setS_aval("面");
		request.setS_bval("饭");
		// Posts as the given author; type 0 is the single select decided by the first vote, and
		// type 1 is used everywhere else.
		return AppHost.api().submitSelect("" + author.getU_id(), AppHost.channel(), request).getSelect();
	}

	/** The server's like counts of the select's comments, e.g. "[1, 0]". */
	static String likes(Select select) {
		SelectInfoRequest request = new SelectInfoRequest();
		request.setS_id(select.getS_id());
		// Asks for at most 10 comments as user "0", so a select with more comments reports only
		// those returned.
		request.setNumber(10);
		List<Integer> yes = new ArrayList<Integer>();
		try {
			for (SelectMsg msg : AppHost.api().selectInfo("0", AppHost.channel(), request).getSelect_msgs()) {
				yes.add(msg.getM_yes());
			}
		} catch (FrameworkException e) {
			// Wrapping the checked FrameworkException lets likes run inside waitFor lambdas.
			throw new AssertionError(e);
		}
		return yes.toString();
	}

	static SelectActivity_ open(Select select, String pId) {
		// pId is null unless the detail is opened from a push; both extras are passed as strings.
		return open(new Intent(RuntimeEnvironment.getApplication(), SelectActivity_.class)
				.putExtra("s_id", "" + select.getS_id()).putExtra("p_id", pId));
	}

	/** Opens the detail as the device does: created, shown and focused (the focus starts the load). */
	static SelectActivity_ open(Intent intent) {
		// windowFocusChanged(true) follows setup because the load starts on focus; waiting for
		// detail.select means the load has finished.
		SelectActivity_ detail = Robolectric.buildActivity(SelectActivity_.class, intent).setup().windowFocusChanged(true).get();
		AppHost.waitFor(() -> detail.select != null);
		return detail;
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The list row showing a comment (position 1 is the first comment, below the header). */
	static View row(SelectActivity detail, int position) {
		detail.listView.setSelection(position);
		// setSelection only scrolls; the rows are laid out later, so the wait lasts until the
		// position is on screen.
		AppHost.waitFor(() -> detail.listView.getLastVisiblePosition() >= position);
		// Children are indexed from the first visible position; with first visible 3, position 5
		// is child 2.
		return detail.listView.getChildAt(position - detail.listView.getFirstVisiblePosition());
	}

	static void comment(SelectActivity detail, String text, int rows) {
		detail.commentEdit.setText(text);
		detail.commitButton.performClick();
		// The adapter holds two rows beyond the comments, header included, so one comment means a
		// count of 3.
		AppHost.waitFor(() -> detail.listView.getAdapter().getCount() == rows + 2);
	}

	/** A finger moving from (x, y) to (x2, y2) over the view. */
	static void swipe(View view, float x, float y, float x2, float y2) {
		long t = SystemClock.uptimeMillis();
		// The gesture is one down, two moves and one up, 50 ms apart.
		int[] action = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		for (int i = 0; i < 4; i++) {
			// f is 0, 0.5, 1, 1, so the last move and the up both land on the end point; from x 10
			// to 300 the events are at 10, 155, 300, 300.
			float f = Math.min(i, 2) / 2f;
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, action[i], x + (x2 - x) * f, y + (y2 - y) * f, 0));
		}
		AppHost.waitFor(() -> true);
	}

	@Test
	public void votesCommentsRepliesLikesAndShowsThemAfterReload() throws Exception {
		// The author only exists on the server; the viewer is a second, signed-in user.
		Select select = publish(user(false), 1);
		user(true);
		SelectActivity_ detail = open(select, null);
		assertEquals("去哪吃", text(detail.listView, R.id.tv_select_title));
		assertEquals("面", text(detail.listView, R.id.tv_select_left));

		detail.findViewById(R.id.layout_select_left).performClick();
		// Voting left shows a count of 1 and the left good marker at once, without a reload.
		assertEquals("1", text(detail.listView, R.id.tv_sub_select_left));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_select_good_left).getVisibility());
		// The trailing newline is not shown after the reload at the end of this test.
		comment(detail, "吃面\n", 1);
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

		// Clicking comment row 1 makes the next comment a reply to floor 1, shown as the input's
		// hint.
		detail.listView.performItemClick(row(detail, 1), 1, 1);
		assertEquals("回复1楼", detail.commentEdit.getHint().toString());
		comment(detail, "同意", 2);
		row(detail, 1).findViewById(R.id.iv_do_good).performClick();
		assertEquals("1赞", text(row(detail, 1), R.id.tv_select_item_good_count));
		row(detail, 2).findViewById(R.id.iv_do_good).performClick();
		// Server like counts come in comment order: liking both comments gives [1, 1], and the
		// second click on row 2 takes its like back, giving [1, 0].
		AppHost.waitFor(() -> likes(select).equals("[1, 1]"));
		row(detail, 2).findViewById(R.id.iv_do_good).performClick();
		assertEquals("0赞", text(row(detail, 2), R.id.tv_select_item_good_count));
		AppHost.waitFor(() -> likes(select).equals("[1, 0]"));

		// A second activity reloads from the server: the vote is remembered and neither side is
		// clickable any more.
		SelectActivity_ again = open(select, null);
		assertEquals("1", text(again.listView, R.id.tv_sub_select_left));
		assertFalse(again.findViewById(R.id.layout_select_left).isClickable());
		assertFalse(again.findViewById(R.id.layout_select_right).isClickable());
		assertEquals("评论（2）", text(again.listView, R.id.tv_comment_count));
		assertEquals("吃面", text(row(again, 1), R.id.tv_select_item_content));
		assertEquals("1赞", text(row(again, 1), R.id.tv_select_item_good_count));
		// A reply shows its prefix, with a trailing space, in a separate text view.
		assertEquals("回复1楼 ", text(row(again, 2), R.id.tv_select_item_content_mid));
		assertEquals("0赞", text(row(again, 2), R.id.tv_select_item_good_count));
	}

	@Test
	public void authorSeesTheCountsWithoutVotingAndOwnCommentsInGreen() throws Exception {
		User author = user(true);
		Select select = publish(author, 1);
		User other = user(false);
		// For AppHost.act the shown assertions tie 0 to a left vote, 1 to a right vote and 2 to a
		// comment with text.
		AppHost.act(other, select, 1, null);
		AppHost.act(other, select, 2, "随便");
		AppHost.act(author, select, 2, "我先说");
		SelectActivity_ detail = open(select, null);
		assertEquals("1", text(detail.listView, R.id.tv_sub_select_right));
		// The author sees the vote counts but cannot vote on either side.
		assertFalse(detail.findViewById(R.id.layout_select_left).isClickable());
		assertFalse(detail.findViewById(R.id.layout_select_right).isClickable());
		// Row 1 is the other user's comment and row 2 the author's; the two expected colors tell
		// them apart.
		assertEquals(0xff666666, ((TextView) row(detail, 1).findViewById(R.id.tv_select_item_content)).getCurrentTextColor());
		assertEquals(0xff02d06e, ((TextView) row(detail, 2).findViewById(R.id.tv_select_item_content)).getCurrentTextColor());

		// Sending an empty comment only shows a toast and keeps the send button visible.
		detail.commitButton.performClick();
		assertEquals("说点什么吧", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, detail.commitButton.getVisibility());
	}

	@Test
	public void singleSelectIsDecidedByTheFirstVote() throws Exception {
		Select select = publish(user(false), 0);
		// One vote from another user on a single select shows its count to the viewer; tv_select_A
		// is gone and the right side cannot be chosen.
		AppHost.act(user(false), select, 0, null);
		user(true);
		SelectActivity_ detail = open(select, null);
		assertEquals("1", text(detail.listView, R.id.tv_sub_select_left));
		assertEquals(View.GONE, detail.findViewById(R.id.tv_select_A).getVisibility());
		assertFalse(detail.findViewById(R.id.layout_select_right).isClickable());
	}

	@Test
	public void deletedSelectShowsItsMessageAndTitleBackCloses() throws Exception {
		User author = user(false);
		Select select = publish(author, 1);
		SelectDelselectRequest request = new SelectDelselectRequest();
		request.setS_id(select.getS_id());
		// The author deletes the select through the API before the viewer opens it.
		AppHost.api().selectDelselect("" + author.getU_id(), AppHost.channel(), request);
		user(true);
		SelectActivity_ detail = open(select, null);
		assertEquals("该选择已被删除", ShadowToast.getTextOfLatestToast());
		// The title stays empty because a deleted select has no content to show.
		assertEquals("", text(detail.listView, R.id.tv_select_title));

		detail.findViewById(R.id.iv_titlebar_menu).performClick();
		assertTrue(detail.isFinishing());
	}

	@Test
	public void openedFromAPushMarksItReadAndASwipeCloses() throws Exception {
		User author = user(true);
		Select select = publish(author, 1);
		AppHost.act(user(false), select, 2, "在吗");
		SelectMylistRequest mine = new SelectMylistRequest();
		mine.setType(1);
		// selectMylist with type 1 lists the author's pushes; the first one's id is passed as
		// p_id.
		long pId = AppHost.api().selectMylist("" + author.getU_id(), AppHost.channel(), mine).getPushs().get(0).getP_id();
		SelectActivity_ detail = open(select, "" + pId);
		// Opening from a push starts MsgService, after which the server reports no unread messages
		// for the author.
		AppHost.waitFor(() -> shadowOf(detail).peekNextStartedService() != null);
		assertEquals(MsgService.class.getName(), shadowOf(detail).getNextStartedService().getComponent().getClassName());
		assertEquals(0, AppHost.api().selectMsgsize("" + author.getU_id(), AppHost.channel(), new SelectMsgsizeResquest()).getSize());

		// A left-to-right swipe on the root layout closes the detail.
		swipe(detail.findViewById(R.id.layout_root), 10, 300, 300, 300);
		assertTrue(detail.isFinishing());
	}

	@Test
	public void pagesCommentsWithLoadMoreAndPullRefresh() throws Exception {
		Select select = publish(user(false), 1);
		User other = user(true);
		for (int i = 1; i <= 11; i++) {
			AppHost.act(other, select, 2, "第" + i);
		}
		SelectActivity_ detail = open(select, null);
		// With 11 comments the first load shows 10 of them, giving 12 rows.
		assertEquals(12, detail.listView.getAdapter().getCount());
		row(detail, 10);
		// An upward drag near row 10 loads the next page, which adds the 11th comment, giving 13
		// rows.
		swipe(detail.listView, 100, 300, 100, 100);
		AppHost.waitFor(() -> detail.listView.getAdapter().getCount() == 13);

		AppHost.act(other, select, 2, "第12");
		row(detail, 0);
		// A long downward drag from the top refreshes; the header then counts 12 comments while
		// the list is back to its first page of 12 rows.
		swipe(detail.listView, 100, 50, 100, 1650);
		AppHost.waitFor(() -> text(detail.listView, R.id.tv_comment_count).equals("评论（12）"));
		assertEquals(12, detail.listView.getAdapter().getCount());
	}
}
