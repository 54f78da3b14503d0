package com.quararex.danapp.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.quararex.danapp.model.Location;
import com.quararex.danapp.model.User;

import java.security.MessageDigest;

/**
 * The app's stored settings: first-start flag, push token, signed-in user and last location (both
 * as JSON), and the path of the photo being taken.
 */
public class AppPrefs {

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("danapp", Context.MODE_PRIVATE);
	}

	private static void put(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}

	public static boolean isFirstStart(Context context) {
		return prefs(context).getBoolean("first_start", true);
	}

	public static void setFirstStart(Context context, boolean first) {
		prefs(context).edit().putBoolean("first_start", first).commit();
	}

	public static void saveXingeToken(Context context, String token) {
		put(context, "xg_token", token);
	}

	public static String getXingeToken(Context context) {
		return prefs(context).getString("xg_token", null);
	}

	/**
	 * Null when no user is stored.
	 */
	public static User loadUser(Context context) {
		String json = prefs(context).getString("user", null);
		return json == null ? null : JSON.parseObject(json, User.class);
	}

	public static void saveUser(Context context, User user) {
		put(context, "user", user == null ? null : JSON.toJSONString(user));
	}

	/**
	 * 0 when no user is stored.
	 */
	public static int getUserId(Context context) {
		User user = loadUser(context);
		return user == null ? 0 : user.getU_id();
	}

	public static String currentTimestamp() {
		return String.valueOf(System.currentTimeMillis());
	}

	/**
	 * The request token: the MD5 (lower-case hex) of the user id followed by timestr.
	 */
	public static String sign(Context context, String timestr) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest((getUserId(context) + timestr).getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Null until GetLocationService has saved one.
	 */
	public static Location loadLocation(Context context) {
		String json = prefs(context).getString("location", null);
		return json == null ? null : JSON.parseObject(json, Location.class);
	}

	public static void saveLocation(Context context, Location location) {
		put(context, "location", JSON.toJSONString(location));
	}

	public static void saveTakePicPath(Context context, String path) {
		put(context, "take_pic_path", path);
	}

	public static String getTakePicPath(Context context) {
		return prefs(context).getString("take_pic_path", null);
	}
}
