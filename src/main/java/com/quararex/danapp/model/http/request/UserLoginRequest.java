/*
 * Login request: phone number and push token together with the signed token and timestr.
 */
package com.quararex.danapp.model.http.request;

import android.common.framework.task.BaseRequest;

public class UserLoginRequest extends BaseRequest {

	private String token;
	private String timestr;
	private String phone;
	/**
	 * Has the same name as the "xg_token" key where AppPrefs keeps the push token. getXingeToken
	 * returns null until one is saved.
	 */
	private String xg_token;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getTimestr() {
		return timestr;
	}

	public void setTimestr(String timestr) {
		this.timestr = timestr;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getXg_token() {
		return xg_token;
	}

	public void setXg_token(String xg_token) {
		this.xg_token = xg_token;
	}
}
