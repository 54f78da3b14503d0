package android.common.framework.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;

import java.util.UUID;

/**
 * Facts about this installation; init(Context) must run once, when the application starts.
 */
public class DeviceInfo {

	/** The manifest's application meta-data that names the distribution channel. */
	public static final String CHANNEL_KEY = "UMENG_CHANNEL";

	private static final DeviceInfo INSTANCE = new DeviceInfo();

	private String channel;
	private String deviceId;

	public static DeviceInfo getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			Object value = metaData == null ? null : metaData.get(CHANNEL_KEY);
			channel = value == null ? "" : value.toString();
		} catch (PackageManager.NameNotFoundException e) {
			channel = "";
		}
		deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (deviceId == null || deviceId.length() == 0) {
			// No platform id: one made here and kept, so it stays the same across starts.
			SharedPreferences prefs = context.getSharedPreferences("device_info", Context.MODE_PRIVATE);
			deviceId = prefs.getString("device_id", null);
			if (deviceId == null) {
				deviceId = UUID.randomUUID().toString();
				prefs.edit().putString("device_id", deviceId).commit();
			}
		}
	}

	public String getChannel() {
		return channel;
	}

	public String getDeviceId() {
		return deviceId;
	}
}
