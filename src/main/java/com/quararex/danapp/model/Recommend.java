/*
 * Data holder for a recommended entry. It holds an image URL, a long id matching the type of
 * Select's s_id, and a show flag with its message, a pair Select also has.
 */
package com.quararex.danapp.model;

public class Recommend {
	private String jpg_url;
	private long s_id;
	private int show;
	private String showmsg;
	public String getJpg_url() {
		return jpg_url;
	}
	public void setJpg_url(String jpg_url) {
		this.jpg_url = jpg_url;
	}
	public long getS_id() {
		return s_id;
	}
	public void setS_id(long s_id) {
		this.s_id = s_id;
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
}
