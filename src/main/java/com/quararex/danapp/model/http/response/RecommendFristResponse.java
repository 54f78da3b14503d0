/*
 * Adds a Recommend list to the BaseResponse fields. It stays null when the JSON has none, so check
 * both isSuccess and null.
 */
package com.quararex.danapp.model.http.response;

import com.quararex.danapp.model.Recommend;

import java.util.ArrayList;

public class RecommendFristResponse extends BaseResponse {

	private ArrayList<Recommend> recommends;

	public ArrayList<Recommend> getRecommends() {
		return recommends;
	}

	public void setRecommends(ArrayList<Recommend> recommends) {
		this.recommends = recommends;
	}
}
