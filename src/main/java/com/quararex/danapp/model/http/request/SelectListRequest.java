/*
 * The main list's page query: signed token and timestr, type, page number and size, and the device
 * location.
 */
package com.quararex.danapp.model.http.request;

import android.common.framework.task.BaseRequest;

public class SelectListRequest extends BaseRequest {

	private String token;
	private String timestr;
	/**
	 * The main list load always sets 0.
	 */
	private int type;
	/**
	 * Taken from MainPage.pageNo, which pull-to-refresh resets to 1 and each successful load
	 * increments.
	 */
	private int no;
	/**
	 * The main list asks for 10. Load-more stops once total is no more than the rows shown.
	 */
	private int number;
	/**
	 * "latitude,longitude" from the saved Location. Null when none is saved.
	 */
	private String adress;
	private String ctiy;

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

	public String getAdress() {
		return adress;
	}

	public void setAdress(String adress) {
		this.adress = adress;
	}

	public String getCtiy() {
		return ctiy;
	}

	public void setCtiy(String ctiy) {
		this.ctiy = ctiy;
	}
}
