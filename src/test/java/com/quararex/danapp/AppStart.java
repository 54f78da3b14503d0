/*
 * Finds the launcher activity by asking the package manager for MAIN/LAUNCHER in this package,
 * builds it, and drives the start-up path. It runs the services it asked for until a user is
 * stored, pages the guide, taps go, lets the splash delay pass and opens the activity the welcome
 * screen started. A screenshot is written after each step; nothing is asserted beyond the waits,
 * which fail after 10 s.
 */
package com.quararex.danapp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.view.ViewPager;

import com.quararex.danapp.ui.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a user opening it would: the manifest's launcher activity, through the guide
 * and the splash into the menu, drawing each screen under target/screens/. Run it with
 * mvn -q test -Dtest=AppStart (README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		AppHost.useStandIn();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// get(0) takes the first match; with no launcher activity declared this throws
		// IndexOutOfBoundsException.
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
		launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
		Activity welcome = Robolectric.buildActivity(type, launch).setup().get();
		AppHost.screenshot(welcome, "1-guide");
		// Robolectric only records the services the welcome screen starts, so they are run here;
		// their sign-in is what the next wait polls for.
		AppHost.runStartedServices();
		AppHost.waitFor(() -> AppPrefs.loadUser(welcome) != null);
		System.out.println("signed in as user " + AppPrefs.getUserId(welcome));

		((ViewPager) welcome.findViewById(R.id.vp_guide)).setCurrentItem(1, false);
		AppHost.screenshot(welcome, "2-guide-page-two");
		welcome.findViewById(R.id.iv_go).performClick();
		// An always-true condition just idles the main looper once, so the click's posted work has
		// run before the screenshot.
		AppHost.waitFor(() -> true);
		AppHost.screenshot(welcome, "3-splash");
		// Advances the main looper's clock by 2 s, so delayed posts such as the splash timer run
		// without real waiting.
		AppHost.idleFor(2000);

		Activity menu = AppHost.openStarted(welcome);
		AppHost.runStartedServices();
		// The menu's list view may not be in the layout yet right after setup, so the wait polls
		// for it.
		AppHost.waitFor(() -> menu.findViewById(R.id.lv_main) != null);
		AppHost.idleFor(500);
		AppHost.waitFor(() -> true);
		AppHost.screenshot(menu, "4-home");
		System.out.println("screens written to target/screens/");
	}
}
