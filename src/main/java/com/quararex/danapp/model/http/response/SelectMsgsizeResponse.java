/*
 * Adds one int size, which is 0 when the JSON omits it.
 */
package com.quararex.danapp.model.http.response;

public class SelectMsgsizeResponse extends BaseResponse {

	private int size;

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}
}
