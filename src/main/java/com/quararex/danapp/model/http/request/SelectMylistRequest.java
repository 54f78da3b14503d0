/*
 * A paged query like SelectListRequest, with type, page number and size. It has no location
 * fields.
 */
package com.quararex.danapp.model.http.request;

import android.common.framework.task.BaseRequest;

public class SelectMylistRequest extends BaseRequest {

	private String token;
	private String timestr;
	private int type;
	/**
	 * Page number and page size follow the same no and number pair as the list request.
	 */
	private int no;
	private int number;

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

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getNo() {
		return no;
	}

	public void setNo(int no) {
		this.no = no;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}
}
