/*
 * Signs in through GetUserInfoService, submits a select through the app's API as that user, opens
 * its detail and taps the title bar's share action. The chooser's wrapped share text must start
 * with the title and the share page address. Its query is split on "&" and "=", and each value is
 * Base64-decoded as UTF-8. The values are compared with the user id, channel, select id and a
 * token that AppPrefs.sign computes from the decoded timestr.
 */
package com.quararex.danapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.common.framework.core.DeviceInfo;
import android.content.Intent;
import android.widget.TextView;

import com.quararex.danapp.activity.SelectActivity_;
import com.quararex.danapp.model.http.request.SelectSumbitRequest;
import com.quararex.danapp.service.GetUserInfoService;
import com.quararex.danapp.ui.AppPrefs;

import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A select's share hands the share stand-in its title and the signed link. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	@Test
	public void selectShareSendsTitleAndBase64Link() throws Exception {
		AppHost.useStandIn();
		Application app = RuntimeEnvironment.getApplication();
		// The service is started directly; the wait polls until it has stored a user.
		Robolectric.buildService(GetUserInfoService.class).create().startCommand(0, 1);
		AppHost.waitFor(() -> AppPrefs.loadUser(app) != null);
		String uid = String.valueOf(AppPrefs.getUserId(app));
		String channel = DeviceInfo.getInstance().getChannel();
		SelectSumbitRequest submit = new SelectSumbitRequest();
		submit.setS_title("红的还是蓝的");
		submit.setS_aval("红");
		submit.setS_bval("蓝");
		String sid = String.valueOf(AppHost.api().submitSelect(uid, channel, submit).getSelect().getS_id());

		Activity select = Robolectric.buildActivity(SelectActivity_.class, new Intent().putExtra("s_id", sid)).setup()
				.windowFocusChanged(true).get();
		TextView title = (TextView) select.findViewById(R.id.tv_select_title);
		// The title only appears once the detail has loaded from the server, so the share is
		// tapped after that.
		AppHost.waitFor(() -> "红的还是蓝的".equals(title.getText().toString()));
		select.findViewById(R.id.tb_select).findViewById(R.id.iv_titlebar_aciton).performClick();

		String text = shadowOf(select).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT)
				.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.startsWith("红的还是蓝的 http://game.example/share/?"));
		Map<String, String> query = new HashMap<String, String>();
		for (String pair : text.substring(text.indexOf('?') + 1).split("&")) {
			// Splits at the first "=" of each pair, because Base64 padding can end a value with
			// "=" too.
			int eq = pair.indexOf('=');
			query.put(pair.substring(0, eq), new String(Base64.getDecoder().decode(pair.substring(eq + 1)), "UTF-8"));
		}
		assertEquals(uid, query.get("u_id"));
		assertEquals(channel, query.get("channel"));
		assertEquals(sid, query.get("s_id"));
		// The token is recomputed from the decoded time string, so the check does not depend on
		// when the link was made.
		assertEquals(AppPrefs.sign(app, query.get("timestr")), query.get("token"));
	}
}
