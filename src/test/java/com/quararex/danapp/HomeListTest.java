/*
 * Before each test a new user is signed up on the local server and stored as the app's user; then
 * the menu activity is built, and its home list and banner load from that server. Selects are
 * created through the app's own API proxy, so the screens show real server data, while rows,
 * scrollToEnd, pull and drag measure and move the list as a finger would. The tests cover a row's
 * pictures, texts and click, paging up to the server's total, the title-bar double tap, pull
 * refresh, the offline retry button, and the banner's pages, dots, auto-advance and click.
 */
package com.quararex.danapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quararex.danapp.activity.MenuBaseActivity_;
import com.quararex.danapp.activity.SelectActivity_;
import com.quararex.danapp.model.Recommend;
import com.quararex.danapp.model.Select;
import com.quararex.danapp.model.User;
import com.quararex.danapp.model.http.request.RecommendFristRequest;
import com.quararex.danapp.model.http.request.SelectActionRequest;
import com.quararex.danapp.model.http.request.SelectListRequest;
import com.quararex.danapp.model.http.request.SelectSumbitRequest;
import com.quararex.danapp.ui.AppPrefs;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The home list and its banner, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeListTest {

	/**
	 * Used for resources, preferences and the connectivity service.
	 */
	Context app = RuntimeEnvironment.getApplication();
	/**
	 * Set by signIn before every test and used as the author of each published select.
	 */
	User me;

	/** Publishes a select as the user would; side A carries a red picture when asked. */
	static Select publish(User user, String title, boolean picture) throws Exception {
		// Type and both side texts are always set; only side A may get a picture, so side B is
		// always left for the server to give a default background.
		SelectSumbitRequest request = new SelectSumbitRequest();
		request.setS_title(title);
		request.setS_type(1);
		request.setS_aval("甲");
		request.setS_bval("乙");
		if (picture) {
			// A plain red square, so the pixel that shows reads is expected to be exactly
			// Color.RED once the picture is loaded.
			Bitmap red = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
			red.eraseColor(Color.RED);
			request.setS_a(BitmapUtils.bitmapToBase64(red));
		}
		return AppHost.api().submitSelect("" + user.getU_id(), AppHost.channel(), request).getSelect();
	}

	/**
	 * Asks for page 1 with 10 per page as user "0" and keeps only the server's total count, not
	 * the rows.
	 */
	static int total() throws Exception {
		SelectListRequest request = new SelectListRequest();
		request.setNo(1);
		request.setNumber(10);
		return AppHost.api().getSelectList("0", AppHost.channel(), request).getTotal();
	}

	/**
	 * True only for a BitmapDrawable whose pixel (2, 2) equals the colour; any other drawable,
	 * such as a placeholder, gives false so waitFor keeps polling.
	 */
	static boolean shows(ImageView view, int color) {
		return view.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(2, 2) == color;
	}

	/**
	 * The user is stored before any activity is built, so the app sends its requests as that user.
	 */
	@Before
	public void signIn() throws Exception {
		AppHost.useStandIn();
		me = AppHost.signUp();
		AppPrefs.saveUser(app, me);
	}

	Activity openHome() {
		Activity home = Robolectric.buildActivity(MenuBaseActivity_.class).setup().get();
		ListView list = home.findViewById(R.id.lv_main);
		// Returns only after the first page has arrived on the main looper; otherwise the tests
		// would read an empty list.
		AppHost.waitFor(() -> rows(list) > 0);
		return home;
	}

	static int rows(ListView list) {
		// The count without header and footer views; for example, 12 items with one header and one
		// footer give 10 rows.
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void listShowsSelectsWithPicturesAndCountsAndOpensOne() throws Exception {
		Select select = publish(me, "今天穿哪件", true);
		Activity home = openHome();
		ListView list = home.findViewById(R.id.lv_main);
		// Position 0 is taken by a header, so the select just published is expected first among
		// the rows, at position 1.
		assertEquals(select.getS_id(), ((Select) list.getItemAtPosition(1)).getS_id());
		// getChildAt counts the child views from the first visible one, so index 1 is the same row
		// only while the list is at the top.
		View row = list.getChildAt(1);
		ImageView left = row.findViewById(R.id.iv_select_left);
		AppHost.waitFor(() -> shows(left, Color.RED));
		// side B has no picture: the default background the server names
		int back = BitmapFactory.decodeResource(app.getResources(), DefaultBackgrounds.getDefaultBackground(Integer.parseInt(select.getS_bjpg()))).getPixel(2, 2);
		AppHost.waitFor(() -> shows(row.findViewById(R.id.iv_select_right), back));
		assertEquals("今天穿哪件", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
		assertEquals("甲", ((TextView) row.findViewById(R.id.tv_select_left)).getText().toString());
		// Both counts are 0 because the select was only just published and nobody has voted or
		// commented on it.
		assertEquals("0", ((TextView) row.findViewById(R.id.tv_join_count)).getText().toString());
		assertEquals("0", ((TextView) row.findViewById(R.id.tv_comment_count)).getText().toString());
		assertNotNull(((ImageView) row.findViewById(R.id.iv_header)).getDrawable());

		list.performItemClick(row, 1, 1);
		Intent opened = shadowOf(home).getNextStartedActivity();
		assertEquals(SelectActivity_.class.getName(), opened.getComponent().getClassName());
		assertEquals("" + select.getS_id(), opened.getStringExtra("s_id"));
	}

	@Test
	public void loadMoreStopsAtTotalAndPullRefreshStartsAgain() throws Exception {
		// whole pages, so that one more select would fill the next page
		while (total() < 20 || total() % 10 != 0) {
			publish(me, "凑数", false);
		}
		Activity home = openHome();
		ListView list = home.findViewById(R.id.lv_main);
		// The first load brings exactly one page of 10.
		assertEquals(10, rows(list));
		int total = total();
		// Each scroll to the end must add a page; the loop ends when the rows reach the total read
		// before, and waitFor fails the test if a page never arrives.
		while (rows(list) < total) {
			int before = rows(list);
			scrollToEnd(list);
			AppHost.waitFor(() -> rows(list) > before);
		}
		// at the total it asks no more, even when the server has more by now
		Select fresh = publish(me, "新的", false);
		scrollToEnd(list);
		// Nothing should happen here, so there is no event to wait for; this waits half a second
		// of real time while running the looper.
		long until = System.currentTimeMillis() + 500;
		AppHost.waitFor(() -> System.currentTimeMillis() > until);
		assertEquals(total, rows(list));

		// double-tap on the title bar goes back to the top
		View titleBar = home.findViewById(R.id.tb_main);
		// Two clicks in a row make the double tap; idleFor then lets the posted scroll run.
		titleBar.performClick();
		titleBar.performClick();
		AppHost.idleFor(100);
		assertEquals(0, list.getFirstVisiblePosition());

		// Pull refresh reloads from the first page, so the rows drop back to 10 with the newest
		// select at position 1, and paging must work again.
		pull(list);
		AppHost.waitFor(() -> rows(list) == 10);
		assertEquals(fresh.getS_id(), ((Select) list.getItemAtPosition(1)).getS_id());
		scrollToEnd(list);
		AppHost.waitFor(() -> rows(list) == 20);
	}

	static void scrollToEnd(ListView list) {
		// Jumps to the last item so the list is at its end before the upward drag asks for more.
		list.setSelection(list.getCount() - 1);
		AppHost.idleFor(100);
		// The finger moves from y 350 up to 50, which scrolls the content further down.
		drag(list, 350, 50);
	}

	static void pull(ListView list) {
		// A downward drag of 1200 px starting near the top makes the pull gesture.
		drag(list, 200, 1400);
	}

	/**
	 * Sends DOWN, ten MOVEs each a tenth further, e.g. 350 to 50 gives 320, 290 and so on down to
	 * 50, then a last MOVE and UP at the end point; the event times span 2 s from t, though all
	 * are dispatched at once.
	 */
	static void drag(View view, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1900, MotionEvent.ACTION_MOVE, 100, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 100, toY, 0));
		AppHost.idleFor(100);
	}

	@Test
	public void offlineFirstLoadShowsRetryAndRetryLoads() throws Exception {
		Select select = publish(me, "重试", false);
		// The current network info is kept so it can be restored; until then the app sees no
		// active network while the home screen is built.
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		Activity home = Robolectric.buildActivity(MenuBaseActivity_.class).setup().get();
		// The retry button is looked up by id, so it is found only once the failed load has added
		// it to the layout.
		AppHost.waitFor(() -> home.findViewById(R.id.btn_retry) != null);
		ListView list = home.findViewById(R.id.lv_main);
		assertEquals(0, rows(list));

		shadowOf(cm).setActiveNetworkInfo(online);
		home.findViewById(R.id.btn_retry).performClick();
		AppHost.waitFor(() -> rows(list) > 0);
		assertEquals(select.getS_id(), ((Select) list.getItemAtPosition(1)).getS_id());
		// After a successful retry the button has to be gone from the view tree.
		assertEquals(null, home.findViewById(R.id.btn_retry));
	}

	/**
	 * The select's index in the server's first recommendations, or -1 when it is not among them.
	 */
	static int recommended(Select select) throws Exception {
		List<Recommend> top = AppHost.api().getRecommendFirst("0", AppHost.channel(), new RecommendFristRequest()).getRecommends();
		for (int i = 0; i < top.size(); i++) {
			if (top.get(i).getS_id() == select.getS_id()) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * The resource id the dot's drawable was created from, read through its Robolectric shadow, so
	 * the on and off images can be told apart.
	 */
	static int dot(ViewGroup dots, int i) {
		return shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void bannerShowsTopRecommendationsFollowsDotsAdvancesAndOpens() throws Exception {
		Select select = publish(me, "横幅", true);
		// votes from new users until the server counts it among its top three
		while (recommended(select) < 0) {
			SelectActionRequest vote = new SelectActionRequest();
			vote.setS_id(select.getS_id());
			AppHost.api().selectAction("" + AppHost.signUp().getU_id(), AppHost.channel(), vote);
		}
		int page = recommended(select);
		Activity home = openHome();
		ViewPager banner = home.findViewById(R.id.vp_main);
		// The banner tags its page views with their index, so the page for this select is found by
		// the index recommended returned.
		ImageView picture = (ImageView) banner.findViewWithTag(page);
		AppHost.waitFor(() -> shows(picture, Color.RED));
		// The dots are taken as the second child of the banner's parent.
		ViewGroup dots = (ViewGroup) ((ViewGroup) banner.getParent()).getChildAt(1);

		// Moving to page 2 must switch dot 2 on and dot 0 off.
		banner.setCurrentItem(2);
		assertEquals(R.drawable.main_iv_on, dot(dots, 2));
		assertEquals(R.drawable.main_iv_off, dot(dots, 0));
		// the next tick (every 4 s) wraps from the last page to the first
		AppHost.waitFor(() -> banner.getCurrentItem() == 0);
		assertEquals(R.drawable.main_iv_on, dot(dots, 0));

		// Clicking the banner picture must open the select's detail with its id.
		picture.performClick();
		Intent opened = shadowOf(home).getNextStartedActivity();
		assertEquals("" + select.getS_id(), opened.getStringExtra("s_id"));
	}
}
