/*
 * Builds the menu activity with an intent whose push custom-content extra holds a JSON string, as
 * a notification click delivers it. A well-formed detail payload must make the menu start the
 * select detail with s_id and p_id as string extras. A payload that does not parse must start
 * nothing and leave a JSONException in the log under the ACFramework tag.
 */
package com.quararex.danapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.quararex.danapp.activity.MenuBaseActivity_;
import com.quararex.danapp.activity.SelectActivity_;
import com.tencent.android.tpush.XGPushManager;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The menu opened from a notification opens the select its custom content names. */
@RunWith(RobolectricTestRunner.class)
public class PushClickTest {

	private Activity openMenuFromPush(String customContent) {
		AppHost.useStandIn();
		Intent push = new Intent().putExtra(XGPushManager.EXTRA_CUSTOM_CONTENT, customContent);
		return Robolectric.buildActivity(MenuBaseActivity_.class, push).setup().get();
	}

	@Test
	public void detailPushOpensSelectWithIds() {
		// The ids are JSON strings, and the extras are compared as strings.
		Activity menu = openMenuFromPush("{\"main_index\":\"detail\",\"s_id\":\"3\",\"p_id\":\"9\"}");
		Intent opened = shadowOf(menu).getNextStartedActivity();
		assertEquals(SelectActivity_.class.getName(), opened.getComponent().getClassName());
		assertEquals("3", opened.getStringExtra("s_id"));
		assertEquals("9", opened.getStringExtra("p_id"));
	}

	@Test
	public void malformedPushIsLoggedAndOpensNothing() {
		Activity menu = openMenuFromPush("{main_index:");
		assertNull(shadowOf(menu).getNextStartedActivity());
		// Only log entries for that tag are searched; any one carrying a JSONException passes.
		assertTrue(ShadowLog.getLogsForTag("ACFramework").stream().anyMatch(log -> log.throwable instanceof JSONException));
	}
}
