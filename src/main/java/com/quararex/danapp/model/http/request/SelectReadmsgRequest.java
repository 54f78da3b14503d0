/*
 * Carries one long p_id, the same type as Push.getP_id, with the signed token and timestr pair.
 */
package com.quararex.danapp.model.http.request;

import android.common.framework.task.BaseRequest;

public class SelectReadmsgRequest extends BaseRequest {

	private String token;
	private String timestr;
	private long p_id;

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

	public long getP_id() {
		return p_id;
	}

	public void setP_id(long p_id) {
		this.p_id = p_id;
	}
}
