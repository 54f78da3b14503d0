/*
 * Drives the side menu of MenuBaseActivity_ under Robolectric by clicking its views and sending
 * key events. It then reads back the title bar text, which labels are white, whether the sliding
 * menu is open and which intent was started. Before each test the user service is started, and the
 * activity is built only once a user is stored in AppPrefs, so every test opens the menu with a
 * user already loaded.
 */
package com.quararex.danapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.view.KeyEvent;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.quararex.danapp.AppHost;
import com.quararex.danapp.R;
import com.quararex.danapp.service.GetUserInfoService;
import com.quararex.danapp.ui.AppPrefs;
import com.umeng.fb.FeedbackAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The menu's navigation: the seven menu items, the menu's toggles, back and the exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class MenuNavigationTest {

	/**
	 * ITEMS, LABELS and TITLES are parallel by index: clicking ITEMS[i] must leave LABELS[i] as
	 * the only white label and show TITLES[i] in the title bar, so the three arrays must keep the
	 * same order and length.
	 */
	static final int[] ITEMS = { R.id.iv_menu_home, R.id.iv_menu_msg, R.id.layout_personal, R.id.layout_publish,
			R.id.layout_join, R.id.layout_feedback, R.id.layout_about };
	static final int[] LABELS = { R.id.tv_home, R.id.tv_msg, R.id.tv_personal, R.id.tv_publish, R.id.tv_join,
			R.id.tv_feedback, R.id.tv_about };
	static final String[] TITLES = { "选个蛋", "消息", "个人", "我的发布", "我的参与", "我的参与", "关于" };

	MenuBaseActivity_ menu;
	SlidingMenu sliding;

	@Before
	public void open() throws Exception {
		AppHost.useStandIn();
		// Start flags 0 and start id 1; the service's work is what puts the user into AppPrefs.
		Robolectric.buildService(GetUserInfoService.class).create().startCommand(0, 1);
		// The activity must not be built before this wait ends, or the menu would open with no
		// stored user.
		AppHost.waitFor(() -> AppPrefs.loadUser(RuntimeEnvironment.getApplication()) != null);
		menu = Robolectric.buildActivity(MenuBaseActivity_.class).setup().get();
		sliding = menu.getSlidingMenu();
	}

	String title() {
		return ((TextView) menu.findViewById(R.id.tv_titlebar_title)).getText().toString();
	}

	/** Which labels are highlighted, e.g. "1000000" for Home. */
	String highlighted() {
		String lit = "";
		for (int label : LABELS) {
			// A label counts as highlighted only when its text color equals Color.WHITE exactly;
			// each label adds one character in LABELS order, so the string has seven characters.
			lit += ((TextView) menu.findViewById(label)).getCurrentTextColor() == Color.WHITE ? "1" : "0";
		}
		return lit;
	}

	Activity openStarted(String type) throws Exception {
		// peekNextStartedActivity leaves the intent queued, so AppHost.openStarted can still take
		// the same intent afterwards.
		assertEquals(type, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getComponent().getClassName());
		return AppHost.openStarted(menu);
	}

	@Test
	public void eachItemShowsItsPageHighlightedAndEveryScreenOpens() throws Exception {
		assertEquals("1000000", highlighted());
		menu.findViewById(R.id.iv_titlebar_aciton).performClick();
		AppHost.waitFor(() -> true);
		openStarted(PublishActivity_.class.getName());
		for (int i = 0; i < ITEMS.length; i++) {
			menu.findViewById(R.id.iv_titlebar_menu).performClick();
			assertTrue(sliding.isMenuShowing());
			menu.findViewById(ITEMS[i]).performClick();
			AppHost.waitFor(() -> true);
			assertFalse(sliding.isMenuShowing());
			assertEquals(TITLES[i], title());
			// Builds the expected pattern with a single 1 at index i; for i = 2 it is "00" + "1" +
			// "0000", giving "0010000".
			assertEquals("0000000".substring(0, i) + "1" + "0000000".substring(i + 1), highlighted());
			if (ITEMS[i] == R.id.layout_feedback) {
				// getNextStartedActivity removes the feedback intent from the queue, so later
				// checks on started activities do not see it.
				assertEquals(FeedbackAgent.ACTION_FEEDBACK, shadowOf(menu).getNextStartedActivity().getAction());
			}
			if (ITEMS[i] == R.id.layout_personal) {
				// The personal page's layout_love entry must start LoveActivity_; this is checked
				// only while that page is showing.
				menu.findViewById(R.id.layout_love).performClick();
				openStarted(LoveActivity_.class.getName());
			}
		}
	}

	@Test
	public void menuKeyTogglesBackClosesTheMenuElseAsksToExit() {
		// The menu key toggles the menu, so after three presses it is open again.
		menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertTrue(sliding.isMenuShowing());
		menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertFalse(sliding.isMenuShowing());
		menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		// With the menu open, back only closes it; the exit popup may still be null here, so the
		// check allows both null and hidden.
		menu.onBackPressed();
		assertFalse(sliding.isMenuShowing());
		assertFalse(menu.exitPopup != null && menu.exitPopup.isShowing());

		// With the menu closed, back shows the exit popup.
		menu.onBackPressed();
		assertTrue(menu.exitPopup.isShowing());
		// Cancel and a tap on the popup's content view both dismiss it without finishing; only
		// btn_ok finishes the activity.
		menu.exitPopup.getContentView().findViewById(R.id.btn_cancel).performClick();
		assertFalse(menu.exitPopup.isShowing());
		menu.onBackPressed();
		menu.exitPopup.getContentView().performClick();
		assertFalse(menu.exitPopup.isShowing());
		assertFalse(menu.isFinishing());
		menu.onBackPressed();
		menu.exitPopup.getContentView().findViewById(R.id.btn_ok).performClick();
		assertFalse(menu.exitPopup.isShowing());
		assertTrue(menu.isFinishing());
	}
}
