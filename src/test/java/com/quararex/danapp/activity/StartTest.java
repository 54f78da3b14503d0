/*
 * Checks WelcomeActivity: the guide pager and its dots on the first start, the splash screen, and
 * the menu started two seconds later. Dot state is read from bitmap pixels, which needs NATIVE
 * graphics. The second build within the same test no longer shows the guide, so the first start is
 * remembered across activity instances. AppHost.idleFor advances time so both sides of the
 * two-second delay can be checked.
 */
package com.quararex.danapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quararex.danapp.AppHost;
import com.quararex.danapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The guide on the first start, the splash, and the menu two seconds later. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	/** Which guide dots are lit, e.g. "10" for the first of two. */
	static String dots(WelcomeActivity welcome) {
		ViewGroup dots = welcome.findViewById(R.id.layout_divide);
		String lit = "";
		for (int i = 0; i < dots.getChildCount(); i++) {
			// A dot counts as lit when its pixel at (1, 1) is exactly white; each dot adds one
			// character in child order.
			BitmapDrawable dot = (BitmapDrawable) ((ImageView) dots.getChildAt(i)).getDrawable();
			lit += dot.getBitmap().getPixel(1, 1) == Color.WHITE ? "1" : "0";
		}
		return lit;
	}

	static String started(WelcomeActivity welcome) {
		return shadowOf(welcome).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void firstStartGuidesIntoTheSplashWhichOpensTheMenuAfterTwoSeconds() {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertEquals("10", dots(welcome));
		((ViewPager) welcome.findViewById(R.id.vp_guide)).setCurrentItem(1, false);
		assertEquals("01", dots(welcome));

		welcome.findViewById(R.id.iv_go).performClick();
		// iv_go leaves the guide; the pager is no longer in the layout.
		assertNull(welcome.findViewById(R.id.vp_guide));
		// Back is ignored during the splash.
		welcome.onBackPressed();
		assertFalse(welcome.isFinishing());
		// At 1990 ms nothing has started; 10 ms more reaches 2000 ms, and the menu starts while
		// the welcome screen finishes.
		AppHost.idleFor(1990);
		assertNull(shadowOf(welcome).getNextStartedActivity());
		AppHost.idleFor(10);
		assertEquals(MenuBaseActivity_.class.getName(), started(welcome));
		assertTrue(welcome.isFinishing());

		// A later start skips the guide and still opens the menu after 2000 ms.
		WelcomeActivity later = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertNull(later.findViewById(R.id.vp_guide));
		AppHost.idleFor(2000);
		assertEquals(MenuBaseActivity_.class.getName(), started(later));
	}

	@Test
	public void backLeavesTheGuide() {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// Back while the guide is showing finishes the activity.
		welcome.onBackPressed();
		assertTrue(welcome.isFinishing());
	}
}
