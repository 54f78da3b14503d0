/*
 * The account AppPrefs saves as JSON and the login, info and edit responses return.
 */
package com.quararex.danapp.model;

public class User {

	/**
	 * AppPrefs.getUserId returns this, or 0 with no stored user. It feeds AppPrefs.sign, so it
	 * changes every request token.
	 */
	private int u_id;
	private String u_phone;
	private int u_sex;
	private String u_url;
	private String u_catgory;

	public int getU_id() {
		return u_id;
	}

	public void setU_id(int u_id) {
		this.u_id = u_id;
	}

	public String getU_phone() {
		return u_phone;
	}

	public void setU_phone(String u_phone) {
		this.u_phone = u_phone;
	}

	public int getU_sex() {
		return u_sex;
	}

	public void setU_sex(int u_sex) {
		this.u_sex = u_sex;
	}

	public String getU_url() {
		return u_url;
	}

	public void setU_url(String u_url) {
		this.u_url = u_url;
	}

	public String getU_catgory() {
		return u_catgory;
	}

	public void setU_catgory(String u_catgory) {
		this.u_catgory = u_catgory;
	}
}
