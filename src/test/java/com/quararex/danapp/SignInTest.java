/*
 * Builds WelcomeActivity against the local server and runs the services it asks for. On a first
 * start it must store a push token and start GetUserInfoService, which logs in and stores a user
 * whose phone is the device id. With a user already stored and then edited on the server, the same
 * start must replace the stored copy with the server's, keeping the user id.
 */
package com.quararex.danapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.common.framework.core.DeviceInfo;
import android.content.Context;

import com.quararex.danapp.activity.WelcomeActivity;
import com.quararex.danapp.model.User;
import com.quararex.danapp.model.http.request.UserEidtRequest;
import com.quararex.danapp.service.GetUserInfoService;
import com.quararex.danapp.ui.AppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push registration at start, then GetUserInfoService logs in or refreshes the user. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	Context app = RuntimeEnvironment.getApplication();

	@Before
	public void standIn() {
		AppHost.useStandIn();
	}

	@Test
	public void firstStartStoresTokenAndLogsIn() throws Exception {
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		assertNotNull(AppPrefs.getXingeToken(app));
		// runStartedServices returns the last service it ran, so GetUserInfoService has to be the
		// last one started.
		assertTrue(AppHost.runStartedServices() instanceof GetUserInfoService);
		AppHost.waitFor(() -> AppPrefs.loadUser(app) != null);
		User user = AppPrefs.loadUser(app);
		assertTrue(user.getU_id() > 0);
		assertEquals(DeviceInfo.getInstance().getDeviceId(), user.getU_phone());
	}

	@Test
	public void storedUserIsRefreshedFromServer() throws Exception {
		User stored = AppHost.signUp();
		AppPrefs.saveUser(app, stored);
		UserEidtRequest edit = new UserEidtRequest();
		edit.setA_sex(1);
		edit.setA_catgory(" 约会");
		// The edit goes straight to the server, so the stored user is out of date until the
		// service refreshes it.
		AppHost.api().userEidt("" + stored.getU_id(), AppHost.channel(), edit);

		Robolectric.buildActivity(WelcomeActivity.class).setup();
		AppHost.runStartedServices();
		// The category is compared with its leading space, exactly as it was sent.
		AppHost.waitFor(() -> " 约会".equals(AppPrefs.loadUser(app).getU_catgory()));
		assertEquals(stored.getU_id(), AppPrefs.getUserId(app));
		assertEquals(1, AppPrefs.loadUser(app).getU_sex());
	}
}
