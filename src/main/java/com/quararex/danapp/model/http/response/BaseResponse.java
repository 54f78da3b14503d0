package com.quararex.danapp.model.http.response;

/**
 * What every server answer carries: datastate "1" (accepted) or "0" (refused, msg says why), state
 * 1 when the action was done, and total, the item count before paging.
 */
public class BaseResponse {

	private String datastate;
	private String msg;
	private int state;
	private int total;

	public String getDatastate() {
		return datastate;
	}

	public void setDatastate(String datastate) {
		this.datastate = datastate;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public boolean isSuccess() {
		return "1".equals(datastate);
	}
}
