/*
 * The User returned at login, on top of BaseResponse. It is null when the JSON lacks it.
 */
package com.quararex.danapp.model.http.response;

import com.quararex.danapp.model.User;

public class UserLoginResponse extends BaseResponse {

	private User user;

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}
}
