/*
 * Request for an action on one select, named by its long s_id. It carries the signed token and
 * timestr, an int type, and m_id and m_content.
 */
package com.quararex.danapp.model.http.request;

import android.common.framework.task.BaseRequest;

public class SelectActionRequest extends BaseRequest {

	private String token;
	private String timestr;
	private long s_id;
	private int type;
	/**
	 * An int, while SelectMsg.getId returns a long, so passing that id needs a narrowing cast.
	 */
	private int m_id;
	private String m_content;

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

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getM_id() {
		return m_id;
	}

	public void setM_id(int m_id) {
		this.m_id = m_id;
	}

	public String getM_content() {
		return m_content;
	}

	public void setM_content(String m_content) {
		this.m_content = m_content;
	}
}
