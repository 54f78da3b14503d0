/*
 * Puts a known last location into Robolectric's LocationManager and runs GetLocationService, whose
 * result AppPrefs keeps; the geocoder shadow decides whether a city comes back. The first test
 * swaps the app's ServiceLocator for one that wraps each API in a recording proxy. It checks that
 * the list, publish and detail requests each carry the stored coordinates, latitude first and
 * comma-joined, and the city. The second test checks that an empty geocoder answer still stores
 * the coordinates, with no city.
 */
package com.quararex.danapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.common.framework.core.registry.ComponentRegistryImpl;
import android.common.framework.service.ServiceLocator;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.widget.EditText;

import com.quararex.danapp.activity.MenuBaseActivity_;
import com.quararex.danapp.activity.PublishActivity_;
import com.quararex.danapp.activity.SelectActivity_;
import com.quararex.danapp.model.Location;
import com.quararex.danapp.model.http.request.SelectInfoRequest;
import com.quararex.danapp.model.http.request.SelectListRequest;
import com.quararex.danapp.model.http.request.SelectSumbitRequest;
import com.quararex.danapp.service.GetLocationService;
import com.quararex.danapp.ui.AppPrefs;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** GetLocationService stores the last fix and its city; list, detail and publish send them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationTest.CityGeocoder.class)
public class LocationTest {

	/** The device's geocoder: it names the city, or has no answer when city is null. */
	@Implements(Geocoder.class)
	public static class CityGeocoder {
		/**
		 * Static because Robolectric makes the shadow instances itself, so locate sets the answer
		 * through the class before the service runs.
		 */
		static String city = "杭州";

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int max) {
			if (city == null) {
				return Collections.emptyList();
			}
			Address address = new Address(Locale.CHINA);
			address.setLocality(city);
			return Collections.singletonList(address);
		}
	}

	Context app = RuntimeEnvironment.getApplication();

	/**
	 * The coordinates 30.25 and 120.5 are exact in binary, so the tests can compare them with a
	 * delta of zero.
	 */
	Location locate(String city) {
		CityGeocoder.city = city;
		android.location.Location fix = new android.location.Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(30.25);
		fix.setLongitude(120.5);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		// The service is built and started directly; the wait then polls AppPrefs until it has
		// stored a location.
		Robolectric.buildService(GetLocationService.class).create().startCommand(0, 1);
		AppHost.waitFor(() -> AppPrefs.loadLocation(app) != null);
		return AppPrefs.loadLocation(app);
	}

	@Test
	public void locationIsStoredAndSentByListDetailAndPublish() throws Exception {
		AppHost.useStandIn();
		// A signed-up user is stored first, so the requests below go out as that user.
		AppPrefs.saveUser(app, AppHost.signUp());
		Location location = locate("杭州");
		assertEquals(30.25, location.getLatitude(), 0);
		assertEquals(120.5, location.getLongitude(), 0);
		assertEquals("杭州", location.getCity());

		// the app's API as it is, with each request kept on its way out
		Map<Class<?>, Object> sent = new ConcurrentHashMap<Class<?>, Object>();
		// Every API fetched from the locator after this is the real one behind a dynamic proxy
		// that records what is sent.
		ComponentRegistryImpl.getInstance().registerService(ServiceLocator.class, new ServiceLocator() {
			@Override
			public <T> T getService(Class<T> api) {
				T real = super.getService(api);
				return api.cast(Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[] { api }, (proxy, method, args) -> {
					// Keeps args[2] under its class, so the latest request of each type wins; it
					// takes the request to be the third argument, as in the uid, channel, request
					// calls these tests make.
					sent.put(args[2].getClass(), args[2]);
					try {
						return method.invoke(real, args);
					} catch (InvocationTargetException e) {
						throw e.getCause();
					}
				}));
			}
		});

		// Building the menu starts the first list load, whose request is awaited next.
		Robolectric.buildActivity(MenuBaseActivity_.class).setup();
		AppHost.waitFor(() -> sent.containsKey(SelectListRequest.class));
		assertEquals("30.25,120.5", ((SelectListRequest) sent.get(SelectListRequest.class)).getAdress());
		assertEquals("杭州", ((SelectListRequest) sent.get(SelectListRequest.class)).getCtiy());

		Activity publish = Robolectric.buildActivity(PublishActivity_.class).setup().get();
		((EditText) publish.findViewById(R.id.et_a_select)).setText("米饭");
		((EditText) publish.findViewById(R.id.et_b_select)).setText("面条");
		((EditText) publish.findViewById(R.id.et_publish_content)).setText("午饭吃什么");
		// The title bar action submits; waiting for the activity to finish gives the submit time
		// to go out before its request is read.
		publish.findViewById(R.id.tb_publish).findViewById(R.id.iv_titlebar_aciton).performClick();
		AppHost.waitFor(() -> publish.isFinishing());
		assertEquals("30.25,120.5", ((SelectSumbitRequest) sent.get(SelectSumbitRequest.class)).getAdress());
		assertEquals("杭州", ((SelectSumbitRequest) sent.get(SelectSumbitRequest.class)).getCtiy());

		// The detail is built from the intent publish started and given window focus; its info
		// request is then awaited.
		Robolectric.buildActivity(SelectActivity_.class, shadowOf(publish).getNextStartedActivity()).setup().windowFocusChanged(true);
		AppHost.waitFor(() -> sent.containsKey(SelectInfoRequest.class));
		assertEquals("30.25,120.5", ((SelectInfoRequest) sent.get(SelectInfoRequest.class)).getAdress());
		assertEquals("杭州", ((SelectInfoRequest) sent.get(SelectInfoRequest.class)).getCtiy());
	}

	@Test
	public void withoutGeocoderAnswerTheLocationIsStoredWithoutCity() {
		// A null city makes the geocoder shadow return an empty list; the coordinates must be
		// stored anyway, with the city left null.
		Location location = locate(null);
		assertEquals(30.25, location.getLatitude(), 0);
		assertNull(location.getCity());
	}
}
