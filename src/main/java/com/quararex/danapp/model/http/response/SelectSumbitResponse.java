/*
 * Returns one Select on top of BaseResponse. It stays null when the JSON omits it.
 */
package com.quararex.danapp.model.http.response;

import com.quararex.danapp.model.Select;

public class SelectSumbitResponse extends BaseResponse {

	private Select select;

	public Select getSelect() {
		return select;
	}

	public void setSelect(Select select) {
		this.select = select;
	}
}
