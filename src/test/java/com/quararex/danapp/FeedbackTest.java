/*
 * Opens the menu activity and the sliding menu from the title bar, then checks that the feedback
 * item hides the menu again and starts an activity by the feedback action string rather than by
 * class.
 */
package com.quararex.danapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.quararex.danapp.activity.MenuBaseActivity;
import com.quararex.danapp.activity.MenuBaseActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The menu's feedback item closes the menu and starts the feedback screen. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

	@Test
	public void feedbackItemClosesMenuAndStartsFeedback() {
		AppHost.useStandIn();
		MenuBaseActivity menu = Robolectric.buildActivity(MenuBaseActivity_.class).setup().get();
		menu.findViewById(R.id.iv_titlebar_menu).performClick();
		assertTrue(menu.getSlidingMenu().isMenuShowing());
		menu.findViewById(R.id.layout_feedback).performClick();
		assertFalse(menu.getSlidingMenu().isMenuShowing());
		// getNextStartedActivity returns null when nothing was started, so a missing start fails
		// here with a NullPointerException.
		assertEquals("com.umeng.fb.FEEDBACK", shadowOf(menu).getNextStartedActivity().getAction());
	}
}
