package com.quararex.danapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import android.common.framework.core.DeviceInfo;
import android.common.framework.service.ServiceLocator;

import com.quararex.danapp.model.Select;
import com.quararex.danapp.model.User;
import com.quararex.danapp.model.http.request.SelectActionRequest;
import com.quararex.danapp.model.http.request.UserLoginRequest;
import com.quararex.danapp.standin.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the device does for the app under Robolectric: starts the API stand-in behind the JVM's
 * proxy setting, runs the services and activities the app starts, waits for its work, and draws
 * its windows.
 */
public final class AppHost {

	private static StandInServer server;

	private AppHost() {
	}

	/** Starts the stand-in once per JVM unless a proxy is already set (README's start command). */
	public static synchronized void useStandIn() {
		if (server == null && System.getProperty("http.proxyHost") == null) {
			server = StandInServer.start(0);
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(server.port()));
		}
	}

	/** The app's own API proxy, as DanApplication joins it, on the stand-in. */
	public static SelectEggsApi api() {
		useStandIn();
		return DanApplication.getInstance().getComponent(ServiceLocator.class).getService(SelectEggsApi.class);
	}

	public static String channel() {
		return DeviceInfo.getInstance().getChannel();
	}

	/** A new user on the server (a login with a new phone). */
	public static User signUp() throws Exception {
		UserLoginRequest request = new UserLoginRequest();
		request.setPhone(UUID.randomUUID().toString());
		return api().userLogin("0", channel(), request).getUser();
	}

	/** As the user: type 0 / 1 votes A / B, 2 comments with the content. */
	public static void act(User user, Select select, int type, String content) throws Exception {
		SelectActionRequest request = new SelectActionRequest();
		request.setS_id(select.getS_id());
		request.setType(type);
		request.setM_content(content);
		if (api().selectAction("" + user.getU_id(), channel(), request).getState() != 1) {
			throw new AssertionError("refused");
		}
	}

	/** Runs the main looper and sleeps a little until the condition holds, for at most 10 s. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Runs each service the app has asked to start; returns the last one. */
	@SuppressWarnings("unchecked")
	public static Service runStartedServices() throws ClassNotFoundException {
		Service last = null;
		Intent intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
			last = Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
		}
		return last;
	}

	/** Opens the activity that the given one started last. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T openStarted(Activity from) throws ClassNotFoundException {
		Intent intent = shadowOf(from).getNextStartedActivity();
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Draws the activity's window into target/screens/NAME.png. */
	public static void screenshot(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
