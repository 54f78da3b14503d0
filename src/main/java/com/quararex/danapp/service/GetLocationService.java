package com.quararex.danapp.service;

import android.app.Service;
import android.common.framework.util.Logger;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.os.IBinder;

import com.quararex.danapp.model.Location;
import com.quararex.danapp.ui.AppPrefs;

import java.io.IOException;
import java.util.List;

/**
 * Saves the device's last known location, with its city when the Geocoder answers, then stops.
 * Runs off the UI thread, since the Geocoder may go to the network.
 */
public class GetLocationService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				saveLastLocation();
				stopSelf(startId);
			}
		}).start();
		return START_NOT_STICKY;
	}

	void saveLastLocation() {
		try {
			LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			// The newest fix any enabled provider holds
			android.location.Location last = null;
			for (String provider : manager.getProviders(true)) {
				android.location.Location l = manager.getLastKnownLocation(provider);
				if (l != null && (last == null || l.getTime() > last.getTime())) {
					last = l;
				}
			}
			if (last == null) {
				return;
			}
			Location location = new Location();
			location.setLatitude(last.getLatitude());
			location.setLongitude(last.getLongitude());
			// Without an answer from the Geocoder the location is saved without a city
			try {
				List<Address> addresses = new Geocoder(this).getFromLocation(last.getLatitude(), last.getLongitude(), 1);
				if (addresses != null && !addresses.isEmpty()) {
					location.setCity(addresses.get(0).getLocality());
				}
			} catch (IOException e) {
				Logger.logException(e);
			}
			AppPrefs.saveLocation(this, location);
		} catch (Exception e) {
			// No location permission
			Logger.logException(e);
		}
	}
}
