/*
 * Calls MockDataProvider's static builders directly and checks the fields each response fills in.
 * mockLogin is first called before any user is stored and gives id 1. The user saved in AppPrefs
 * then supplies the id 9 seen in the edit response, in mockUserInfo and on the second select
 * message. isSuccess is checked for three of the responses.
 */
package com.quararex.danapp.mock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.quararex.danapp.model.User;
import com.quararex.danapp.model.http.response.BaseResponse;
import com.quararex.danapp.model.http.response.SelectInfoResponse;
import com.quararex.danapp.model.http.response.UserEidtResponse;
import com.quararex.danapp.ui.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every canned response reads as a success and carries what its screen shows. */
@RunWith(RobolectricTestRunner.class)
public class MockDataProviderTest {

	@Test
	public void cannedResponsesAreSuccessesWithTheirContent() {
		Application app = RuntimeEnvironment.getApplication();
		assertEquals(1, MockDataProvider.mockLogin(app).getUser().getU_id());
		User stored = new User();
		stored.setU_id(9);
		// Saved after the first mockLogin call, so the id 9 checked below can only come from this
		// stored user.
		AppPrefs.saveUser(app, stored);
		UserEidtResponse edit = MockDataProvider.updateUserCategory(app, "午饭");
		assertEquals("保存成功", edit.getMsg());
		assertEquals(1, edit.getState());
		assertEquals(9, edit.getUser().getU_id());
		// The category passed in comes back on the returned user, along with the success message
		// and state 1.
		assertEquals("午饭", edit.getUser().getU_catgory());
		assertEquals(1, MockDataProvider.updateUserSex(app, 1).getUser().getU_sex());
		assertEquals(9, MockDataProvider.mockUserInfo(app).getUser().getU_id());
		assertEquals("发布成功", MockDataProvider.mockSubmit().getMsg());
		assertEquals(3, MockDataProvider.mockSelectList().getSelects().size());
		assertEquals(3, MockDataProvider.mockMyList().getPushs().size());
		SelectInfoResponse info = MockDataProvider.mockSelectInfo(app);
		assertEquals(3, info.getSelect_msgs().size());
		// Index 1 is the second of three messages; only that one is checked against the stored id.
		assertEquals(9, info.getSelect_msgs().get(1).getUser().getU_id());
		for (BaseResponse r : new BaseResponse[] { edit, info, MockDataProvider.mockLogin(app) }) {
			assertTrue(r.isSuccess());
		}
	}
}
