/*
 * Carries only the token and timestr pair. As in the list load, token is AppPrefs.sign of this
 * same timestr.
 */
package com.quararex.danapp.model.http.request;

import android.common.framework.task.BaseRequest;

public class RecommendFristRequest extends BaseRequest {

	private String token;
	private String timestr;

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
}
