/*
 * A list of Push entries on top of BaseResponse. It stays null when the JSON omits it.
 */
package com.quararex.danapp.model.http.response;

import com.quararex.danapp.model.Push;

import java.util.ArrayList;

public class SelectMylistResponse extends BaseResponse {

	private ArrayList<Push> pushs;

	public ArrayList<Push> getPushs() {
		return pushs;
	}

	public void setPushs(ArrayList<Push> pushs) {
		this.pushs = pushs;
	}
}
