/*
 * Names one select by its long s_id, alongside the token and timestr pair that every request here
 * carries.
 */
package com.quararex.danapp.model.http.request;

import android.common.framework.task.BaseRequest;

public class SelectDelselectRequest extends BaseRequest {

	private String token;
	private String timestr;
	private long s_id;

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

	public long getS_id() {
		return s_id;
	}

	public void setS_id(long s_id) {
		this.s_id = s_id;
	}
}
