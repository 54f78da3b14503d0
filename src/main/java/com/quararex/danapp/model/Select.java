/*
 * Plain data holder for one select entry, with paired a and b fields (a string value, an image URL
 * and an int each) plus id, title, type, totals, address, time text, user and show fields. Every
 * accessor only reads or writes its field, with no checks or derived values, so nothing ties the
 * numbers together.
 */
package com.quararex.danapp.model;

public class Select {

	private long s_id;
	
	private String s_title;
	
	/**
	 * MockDataProvider sets this to 0 or 1.
	 */
	private int s_type;
	
	private String s_aval;
	
	private String s_ajpg;
	
	private String s_bval;
	
	/**
	 * SelectRightImageClickListener opens this only when it is non-empty and starts with "http". Any other
	 * value makes the tap do nothing.
	 */
	private String s_bjpg;
	
	/**
	 * MockDataProvider never sets this, so the selects built there leave it null.
	 */
	private User user;
	
	private int s_talk;
	
	private int s_a;
	
	private int s_b;
	
	/**
	 * Nothing here computes this from s_a and s_b, so only its setter changes it.
	 */
	private int s_totle;
	
	private String s_adress;
	
	/**
	 * Stored as a String, so any formatting is up to whoever sets it.
	 */
	private String s_time;
	
	/**
	 * Same show and showmsg pair as in Recommend.
	 */
	private int show;
	
	private String showmsg;
	
	/**
	 * MockDataProvider calls no setter for mychoose or mysize, so the items it builds keep 0 in
	 * both.
	 */
	private int mychoose;
	
	private int mysize;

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

	public int getMychoose() {
		return mychoose;
	}

	public void setMychoose(int mychoose) {
		this.mychoose = mychoose;
	}

	public int getMysize() {
		return mysize;
	}

	public void setMysize(int mysize) {
		this.mysize = mysize;
	}

	public long getS_id() {
		return s_id;
	}

	public void setS_id(long s_id) {
		this.s_id = s_id;
	}

	public String getS_title() {
		return s_title;
	}

	public void setS_title(String s_title) {
		this.s_title = s_title;
	}

	public int getS_type() {
		return s_type;
	}

	public void setS_type(int s_type) {
		this.s_type = s_type;
	}

	public String getS_aval() {
		return s_aval;
	}

	public void setS_aval(String s_aval) {
		this.s_aval = s_aval;
	}

	public String getS_ajpg() {
		return s_ajpg;
	}

	public void setS_ajpg(String s_ajpg) {
		this.s_ajpg = s_ajpg;
	}

	public String getS_bval() {
		return s_bval;
	}

	public void setS_bval(String s_bval) {
		this.s_bval = s_bval;
	}

	public String getS_bjpg() {
		return s_bjpg;
	}

	public void setS_bjpg(String s_bjpg) {
		this.s_bjpg = s_bjpg;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public int getS_talk() {
		return s_talk;
	}

	public void setS_talk(int s_talk) {
		this.s_talk = s_talk;
	}

	public int getS_a() {
		return s_a;
	}

	public void setS_a(int s_a) {
		this.s_a = s_a;
	}

	public int getS_b() {
		return s_b;
	}

	public void setS_b(int s_b) {
		this.s_b = s_b;
	}

	public int getS_totle() {
		return s_totle;
	}

	public void setS_totle(int s_totle) {
		this.s_totle = s_totle;
	}

	public String getS_adress() {
		return s_adress;
	}

	public void setS_adress(String s_adress) {
		this.s_adress = s_adress;
	}

	public String getS_time() {
		return s_time;
	}

	public void setS_time(String s_time) {
		this.s_time = s_time;
	}

}
