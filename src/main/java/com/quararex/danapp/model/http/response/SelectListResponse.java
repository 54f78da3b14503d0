/*
 * One page of Select rows. MainShowSelectListRunnable replaces or appends them and compares
 * getTotal with the adapter count.
 */
package com.quararex.danapp.model.http.response;

import com.quararex.danapp.model.Select;

import java.util.ArrayList;

public class SelectListResponse extends BaseResponse {

	private ArrayList<Select> selects;

	public ArrayList<Select> getSelects() {
		return selects;
	}

	public void setSelects(ArrayList<Select> selects) {
		this.selects = selects;
	}
}
