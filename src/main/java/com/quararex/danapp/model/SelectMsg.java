/*
 * One message in the list that SelectInfoResponse returns next to its Select. It holds content,
 * time, level and counter ints, and a nested User.
 */
package com.quararex.danapp.model;

public class SelectMsg {

	private long id;
	private int flag;
	private String m_content;
	private int m_level;
	private String m_time;
	private int m_yes;
	/**
	 * Parsed as a nested object and stays null when the JSON has no user.
	 */
	private User user;
	/**
	 * Held as a String, unlike the int m_id that SelectActionRequest sends.
	 */
	private String to_mid;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public String getM_content() {
		return m_content;
	}

	public void setM_content(String m_content) {
		this.m_content = m_content;
	}

	public int getM_level() {
		return m_level;
	}

	public void setM_level(int m_level) {
		this.m_level = m_level;
	}

	public String getM_time() {
		return m_time;
	}

	public void setM_time(String m_time) {
		this.m_time = m_time;
	}

	public int getM_yes() {
		return m_yes;
	}

	public void setM_yes(int m_yes) {
		this.m_yes = m_yes;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public String getTo_mid() {
		return to_mid;
	}

	public void setTo_mid(String to_mid) {
		this.to_mid = to_mid;
	}
}
