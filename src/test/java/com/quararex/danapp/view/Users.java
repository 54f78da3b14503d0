package com.quararex.danapp.view;

import android.common.framework.core.DeviceInfo;
import android.common.framework.service.ServiceLocator;

import com.quararex.danapp.AppHost;
import com.quararex.danapp.DanApplication;
import com.quararex.danapp.SelectEggsApi;
import com.quararex.danapp.activity.MenuBaseActivity_;
import com.quararex.danapp.model.Select;
import com.quararex.danapp.model.User;
import com.quararex.danapp.model.http.request.SelectActionRequest;
import com.quararex.danapp.model.http.request.SelectSumbitRequest;
import com.quararex.danapp.model.http.request.UserLoginRequest;
import com.quararex.danapp.ui.AppPrefs;

import java.util.UUID;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Seeds the stand-in through the app's own API proxy, acting as the given user. */
final class Users {

	static SelectEggsApi api() {
		return ((ServiceLocator) DanApplication.getInstance().getComponent(ServiceLocator.class)).getService(SelectEggsApi.class);
	}

	static String channel() {
		return DeviceInfo.getInstance().getChannel();
	}

	static User signUp() throws Exception {
		AppHost.useStandIn();
		UserLoginRequest request = new UserLoginRequest();
		request.setPhone(UUID.randomUUID().toString());
		return api().userLogin("0", channel(), request).getUser();
	}

	static Select publish(User author, String title) throws Exception {
		SelectSumbitRequest request = new SelectSumbitRequest();
		request.setS_title(title);
		request.setS_type(1);
		request.setS_aval("A");
		request.setS_bval("B");
		return api().submitSelect(author.getU_id() + "", channel(), request).getSelect();
	}

	/** type 0 / 1 votes A / B, 2 comments with the content. */
	static void act(User user, Select select, int type, String content) throws Exception {
		SelectActionRequest request = new SelectActionRequest();
		request.setS_id(select.getS_id());
		request.setType(type);
		request.setM_content(content);
		if (api().selectAction(user.getU_id() + "", channel(), request).getState() != 1) {
			throw new AssertionError("refused");
		}
	}

	/** Starts the app's menu as the signed-in user and runs the services it starts (MsgService's poll). */
	static MenuBaseActivity_ openMenuAs(User user) throws Exception {
		AppPrefs.saveUser(RuntimeEnvironment.getApplication(), user);
		MenuBaseActivity_ menu = Robolectric.buildActivity(MenuBaseActivity_.class).setup().get();
		AppHost.runStartedServices();
		return menu;
	}
}
