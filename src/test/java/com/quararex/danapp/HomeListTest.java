package com.quararex.danapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.common.framework.core.DeviceInfo;
import android.common.framework.service.ServiceLocator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.quararex.danapp.model.http.request.SelectActionRequest;
import com.quararex.danapp.model.http.request.SelectListRequest;
import com.quararex.danapp.model.http.request.SelectSumbitRequest;
import com.quararex.danapp.model.http.request.UserLoginRequest;
import com.quararex.danapp.ui.AppPrefs;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Jobs 4 and 5: the home list and its banner, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeListTest {

	Context app = RuntimeEnvironment.getApplication();
	User me;

	static SelectEggsApi api() {
		return ((ServiceLocator) DanApplication.getInstance().getComponent(ServiceLocator.class)).getService(SelectEggsApi.class);
	}

	static User login(String phone) throws Exception {
		UserLoginRequest request = new UserLoginRequest();
		request.setPhone(phone + System.nanoTime());
		return api().userLogin("0", DeviceInfo.getInstance().getChannel(), request).getUser();
	}

	/** Publishes a select as the user would; side A carries a red picture when asked. */
	static Select publish(User user, String title, boolean picture) throws Exception {
		SelectSumbitRequest request = new SelectSumbitRequest();
		request.setS_title(title);
		request.setS_type(1);
		request.setS_aval("甲");
		request.setS_bval("乙");
		if (picture) {
			Bitmap red = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
			red.eraseColor(Color.RED);
			request.setS_a(BitmapUtils.bitmapToBase64(red));
		}
		return api().submitSelect("" + user.getU_id(), DeviceInfo.getInstance().getChannel(), request).getSelect();
	}

	static int total() throws Exception {
		SelectListRequest request = new SelectListRequest();
		request.setNo(1);
		request.setNumber(10);
		return api().getSelectList("0", DeviceInfo.getInstance().getChannel(), request).getTotal();
	}

	static boolean showsRed(ImageView view) {
		return view.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(2, 2) == Color.RED;
	}

	@Before
	public void signIn() throws Exception {
		AppHost.useStandIn();
		me = login("home");
		AppPrefs.saveUser(app, me);
	}

	Activity openHome() {
		Activity home = Robolectric.buildActivity(MenuBaseActivity_.class).setup().get();
		ListView list = home.findViewById(R.id.lv_main);
		AppHost.waitFor(() -> rows(list) > 0);
		return home;
	}

	static int rows(ListView list) {
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void listShowsSelectsWithPicturesAndCountsAndOpensOne() throws Exception {
		Select select = publish(me, "今天穿哪件", true);
		Activity home = openHome();
		ListView list = home.findViewById(R.id.lv_main);
		assertEquals(select.getS_id(), ((Select) list.getItemAtPosition(1)).getS_id());
		View row = list.getChildAt(1);
		ImageView left = row.findViewById(R.id.iv_select_left);
		AppHost.waitFor(() -> showsRed(left));
		assertEquals("今天穿哪件", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
		assertEquals("甲", ((TextView) row.findViewById(R.id.tv_select_left)).getText().toString());
		assertEquals("0", ((TextView) row.findViewById(R.id.tv_join_count)).getText().toString());
		assertEquals("0", ((TextView) row.findViewById(R.id.tv_comment_count)).getText().toString());
		assertNotNull(((ImageView) row.findViewById(R.id.iv_header)).getDrawable());
		AppHost.screenshot(home, "home-list");

		list.performItemClick(row, 1, 1);
		Intent opened = shadowOf(home).getNextStartedActivity();
		assertEquals(SelectActivity_.class.getName(), opened.getComponent().getClassName());
		assertEquals("" + select.getS_id(), opened.getStringExtra("s_id"));
	}

	@Test
	public void loadMoreStopsAtTotalAndPullRefreshStartsAgain() throws Exception {
		for (int i = 0; i < 3; i++) { long t0 = System.currentTimeMillis(); total(); long t1 = System.currentTimeMillis(); publish(me, "x", false); System.out.println("DBG list " + (t1 - t0) + " publish " + (System.currentTimeMillis() - t1)); }
		while (total() < 21) {
			publish(me, "凑数", false);
		}
		System.out.println("DBG seeded t " + System.currentTimeMillis());
		Activity home = openHome();
		ListView list = home.findViewById(R.id.lv_main);
		assertEquals(10, rows(list));
		int total = total();
		while (rows(list) < total) {
			int before = rows(list);
			System.out.println("DBG rows " + before + " total " + total + " t " + System.currentTimeMillis());
			scrollToEnd(list);
			AppHost.waitFor(() -> rows(list) > before);
		}
		scrollToEnd(list);
		AppHost.idleFor(100);
		assertEquals(total, rows(list));

		// double-tap on the title bar goes back to the top
		View titleBar = home.findViewById(R.id.tb_main);
		titleBar.performClick();
		titleBar.performClick();
		AppHost.idleFor(100);
		assertEquals(0, list.getFirstVisiblePosition());

		Select fresh = publish(me, "新的", false);
		pull(list);
		AppHost.waitFor(() -> rows(list) == 10);
		assertEquals(fresh.getS_id(), ((Select) list.getItemAtPosition(1)).getS_id());
		scrollToEnd(list);
		AppHost.waitFor(() -> rows(list) == 20);
	}

	static void scrollToEnd(ListView list) {
		list.setSelection(list.getCount() - 1);
		AppHost.idleFor(100);
		drag(list, 800, 400);
	}

	static void pull(ListView list) {
		drag(list, 200, 1400);
	}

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
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		Activity home = Robolectric.buildActivity(MenuBaseActivity_.class).setup().get();
		AppHost.waitFor(() -> home.findViewById(R.id.btn_retry) != null);
		ListView list = home.findViewById(R.id.lv_main);
		assertEquals(0, rows(list));

		shadowOf(cm).setActiveNetworkInfo(online);
		home.findViewById(R.id.btn_retry).performClick();
		AppHost.waitFor(() -> rows(list) == 10);
		assertEquals(null, home.findViewById(R.id.btn_retry));
	}

	@Test
	public void bannerShowsTopRecommendationsFollowsDotsAdvancesAndOpens() throws Exception {
		Select select = publish(me, "横幅", true);
		for (int i = 0; i < 3; i++) {
			User voter = login("voter");
			SelectActionRequest vote = new SelectActionRequest();
			vote.setS_id(select.getS_id());
			vote.setType(0);
			api().selectAction("" + voter.getU_id(), DeviceInfo.getInstance().getChannel(), vote);
		}
		List<Recommend> recommends = api().getRecommendFirst("0", DeviceInfo.getInstance().getChannel(),
				new com.quararex.danapp.model.http.request.RecommendFristRequest()).getRecommends();
		int page = 0;
		while (recommends.get(page).getS_id() != select.getS_id()) {
			page++;
		}
		Activity home = openHome();
		ViewPager banner = home.findViewById(R.id.vp_main);
		ImageView picture = (ImageView) banner.findViewWithTag(page);
		AppHost.waitFor(() -> showsRed(picture));
		ViewGroup dots = (ViewGroup) ((ViewGroup) banner.getParent()).getChildAt(1);

		banner.setCurrentItem(1);
		assertEquals(R.drawable.main_iv_on, shadowOf(((ImageView) dots.getChildAt(1)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.main_iv_off, shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());
		AppHost.waitFor(() -> banner.getCurrentItem() == 2);
		AppHost.waitFor(() -> banner.getCurrentItem() == 0);

		picture.performClick();
		Intent opened = shadowOf(home).getNextStartedActivity();
		assertEquals("" + select.getS_id(), opened.getStringExtra("s_id"));
	}
}
