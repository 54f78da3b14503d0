/*
 * One entry of the list that SelectMylistResponse carries, with a title, content, time, int state
 * and show flags, a message and the id of a select. SelectReadmsgRequest sends a p_id of the same
 * long type.
 */
package com.quararex.danapp.model;

public class Push {

	private long p_id;
	private String p_title;
	private String p_content;
	/**
	 * Kept as the string the JSON holds, not parsed into a date.
	 */
	private String p_time;
	private int state;
	private int show;
	private String showmsg;
	/**
	 * A long, the same type as the s_id that the select requests send.
	 */
	private long s_id;

	public long getP_id() {
		return p_id;
	}

	public void setP_id(long p_id) {
		this.p_id = p_id;
	}

	public String getP_title() {
		return p_title;
	}

	public void setP_title(String p_title) {
		this.p_title = p_title;
	}

	public String getP_content() {
		return p_content;
	}

	public void setP_content(String p_content) {
		this.p_content = p_content;
	}

	public String getP_time() {
		return p_time;
	}

	public void setP_time(String p_time) {
		this.p_time = p_time;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getShow() {
		return show;
	}

	public void setShow(int show) {
		this.show = show;
	}

	public String getShowmsg() {
		return showmsg;
	}

	public void setShowmsg(String showmsg) {
		this.showmsg = showmsg;
	}

	public long getS_id() {
		return s_id;
	}

	public void setS_id(long s_id) {
		this.s_id = s_id;
	}
}
