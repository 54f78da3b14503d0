/*
 * Opens the menu activity, clicks the about item and checks the version label. It then clicks the
 * update label, which turns unclickable while the check runs and becomes clickable again with its
 * original text, plus an up-to-date toast, once the check ends. Last, the about title bar's action
 * button must start a chooser whose wrapped intent carries the app's share text.
 */
package com.quararex.danapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.quararex.danapp.activity.MenuBaseActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** About shows the version, checks for updates and shares the app. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

	@Test
	public void aboutShowsVersionChecksUpdateAndSharesApp() throws Exception {
		// Unless a proxy is already set, this sends the app's HTTP through the JVM proxy
		// properties to a local server before any activity builds its API.
		AppHost.useStandIn();
		Activity menu = Robolectric.buildActivity(MenuBaseActivity_.class).setup().get();
		menu.findViewById(R.id.layout_about).performClick();
		assertEquals("1.0", ((TextView) menu.findViewById(R.id.tv_version)).getText().toString());

		TextView update = (TextView) menu.findViewById(R.id.tv_update);
		update.performClick();
		// The click must disable the label at once; the check's answer only lands when the main
		// looper runs, which waitFor does.
		assertFalse(update.isClickable());
		AppHost.waitFor(() -> update.isClickable());
		assertEquals("检查更新", update.getText().toString());
		assertEquals("你安装的是最新版本", ShadowToast.getTextOfLatestToast());

		menu.findViewById(R.id.tb_about).findViewById(R.id.iv_titlebar_aciton).performClick();
		// The started activity is the chooser, so the share intent itself is read from its
		// EXTRA_INTENT.
		Intent chooser = shadowOf(menu).getNextStartedActivity();
		assertEquals("吃选哪个，穿选哪个，晚上选哪个，下载「选个蛋」！ http://app.example",
				chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
	}
}
