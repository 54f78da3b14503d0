/*
 * Checks the Personal page's gender switch and the Love page's category tags. Each value is
 * compared both in the user saved by AppPrefs and in the user the API returns, and a second menu
 * built from the saved user must show it again. personal opens the menu as a user and switches to
 * Personal, and love opens Love from there and returns the started activity. Refusals are forced
 * with a User built by hand with id Integer.MAX_VALUE, so its save fails and the saved copy must
 * stay as it was.
 */
package com.quararex.danapp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.quararex.danapp.AppHost;
import com.quararex.danapp.R;
import com.quararex.danapp.activity.LoveActivity_;
import com.quararex.danapp.activity.MenuBaseActivity_;
import com.quararex.danapp.model.User;
import com.quararex.danapp.model.http.request.UserInfoRequest;
import com.quararex.danapp.ui.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Personal and Love. */
@RunWith(RobolectricTestRunner.class)
public class PersonalTest {

	@Test
	public void genderIsSavedOnTheServerAndSurvivesARestart() throws Exception {
		User user = AppHost.signUp();
		MenuBaseActivity_ menu = personal(user);
		menu.findViewById(R.id.tv_gender_female).performClick();
		// Female is stored as 0; the wait is on the saved copy, after which the API's copy is
		// read.
		AppHost.waitFor(() -> AppPrefs.loadUser(menu).getU_sex() == 0);
		assertEquals(0, onServer(user).getU_sex());

		// A new menu built from the saved user checks that the choice survives a restart.
		MenuBaseActivity_ restarted = personal(AppPrefs.loadUser(menu));
		assertEquals(R.drawable.personal_tv_gender_female, background(restarted, R.id.tv_gender_female));
		assertEquals(R.drawable.personal_tv_gender_off, background(restarted, R.id.tv_gender_male));
	}

	@Test
	public void aTapOnTheChosenGenderClearsItAndATapOnTheOtherSwitches() throws Exception {
		MenuBaseActivity_ menu = personal(AppHost.signUp());
		// Each pair is a tap and the gender expected after it: male gives 1, female switches to 0,
		// and a second female tap clears it to 2.
		int[][] taps = { { R.id.tv_gender_male, 1 }, { R.id.tv_gender_female, 0 }, { R.id.tv_gender_female, 2 } };
		for (int[] tap : taps) {
			menu.findViewById(tap[0]).performClick();
			AppHost.waitFor(() -> AppPrefs.loadUser(menu).getU_sex() == tap[1]);
		}
		// With gender 2 neither button shows as chosen.
		assertEquals(R.drawable.personal_tv_gender_off, background(menu, R.id.tv_gender_female));
		assertEquals(R.drawable.personal_tv_gender_off, background(menu, R.id.tv_gender_male));
	}

	@Test
	public void aRefusedSaveKeepsTheGender() throws Exception {
		User unknown = new User();
		// This user was not signed up by the test, so its edit is refused with the error toast.
		unknown.setU_id(Integer.MAX_VALUE);
		unknown.setU_sex(1);
		MenuBaseActivity_ menu = personal(unknown);
		menu.findViewById(R.id.tv_gender_female).performClick();
		AppHost.waitFor(() -> "保存失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, AppPrefs.loadUser(menu).getU_sex());
		assertEquals(R.drawable.personal_tv_gender_male, background(menu, R.id.tv_gender_male));
	}

	@Test
	public void loveAppendsEachTagOnceSavesTheCategoryAndReloadsIt() throws Exception {
		User user = AppHost.signUp();
		Activity love = love(personal(user));
		// The last two ids repeat earlier tags; the expected text still holds each tag once, in
		// first-tap order.
		for (int id : new int[] { R.id.btn_love_gouwu, R.id.btn_love_wufan, R.id.btn_love_zhuozhuang, R.id.btn_love_yuehui,
				R.id.btn_love_gouwu, R.id.btn_love_yuehui }) {
			love.findViewById(id).performClick();
		}
		// Each tag is appended after a space, so the text starts with one.
		String tags = " 购物 午饭 着装 约会";
		assertEquals(tags, ((EditText) love.findViewById(R.id.et_love_content)).getText().toString());
		love.findViewById(R.id.iv_titlebar_aciton).performClick();
		// Saving closes Love, so isFinishing marks the save as done.
		AppHost.waitFor(love::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals(tags, AppPrefs.loadUser(love).getU_catgory());
		assertEquals(tags, onServer(user).getU_catgory());

		Activity restarted = love(personal(AppPrefs.loadUser(love)));
		assertEquals(tags, ((EditText) restarted.findViewById(R.id.et_love_content)).getText().toString());
	}

	@Test
	public void aRefusedLoveSaveStoresNothingAndStays() throws Exception {
		User unknown = new User();
		unknown.setU_id(Integer.MAX_VALUE);
		unknown.setU_catgory(" 购物");
		Activity love = love(personal(unknown));
		love.findViewById(R.id.btn_love_wufan).performClick();
		love.findViewById(R.id.iv_titlebar_aciton).performClick();
		AppHost.waitFor(() -> "保存失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(" 购物", AppPrefs.loadUser(love).getU_catgory());
		// A refused save leaves Love open and keeps the old category.
		assertFalse(love.isFinishing());
	}

	static MenuBaseActivity_ personal(User user) throws Exception {
		MenuBaseActivity_ menu = Users.openMenuAs(user);
		menu.findViewById(R.id.layout_personal).performClick();
		return menu;
	}

	/** Opens Love from Personal's category row. */
	static Activity love(MenuBaseActivity_ menu) throws Exception {
		menu.findViewById(R.id.layout_love).performClick();
		Activity love = AppHost.openStarted(menu);
		assertEquals(LoveActivity_.class, love.getClass());
		return love;
	}

	static int background(Activity activity, int id) {
		AppHost.waitFor(() -> true);
		// getCreatedFromResId gives the drawable resource the background came from, so tests
		// compare it with R.drawable ids.
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

	static User onServer(User user) throws Exception {
		// Reads the user through the API's userInfo, to compare with what the app saved locally.
		return AppHost.api().userInfo(user.getU_id() + "", AppHost.channel(), new UserInfoRequest()).getUser();
	}
}
