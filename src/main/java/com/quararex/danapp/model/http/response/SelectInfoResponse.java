/*
 * Pairs one Select with its SelectMsg list on top of the BaseResponse fields. Each stays null when
 * absent from the JSON, and total comes from BaseResponse.
 */
package com.quararex.danapp.model.http.response;

import com.quararex.danapp.model.Select;
import com.quararex.danapp.model.SelectMsg;

import java.util.ArrayList;

public class SelectInfoResponse extends BaseResponse {

	private Select select;
	private ArrayList<SelectMsg> select_msgs;

	public Select getSelect() {
		return select;
	}

	public void setSelect(Select select) {
		this.select = select;
	}

	public ArrayList<SelectMsg> getSelect_msgs() {
		return select_msgs;
	}

	public void setSelect_msgs(ArrayList<SelectMsg> select_msgs) {
		this.select_msgs = select_msgs;
	}
}
