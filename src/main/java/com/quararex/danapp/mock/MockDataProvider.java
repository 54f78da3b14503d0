/*
 * Builds fixed response objects for user, select and list requests without any network call. Six
 * of the eight public methods first block the calling thread for 1500 ms. The login and user-info
 * methods return at once. Every public method sets datastate "1" on its response. The user-related
 * methods share defaultUser, which prefers the user stored by AppPrefs and otherwise builds a
 * fixed one, so their results follow whatever AppPrefs holds at call time. Each call builds new
 * objects, and the class keeps no state of its own.
 */
package com.quararex.danapp.mock;

import android.content.Context;

import com.quararex.danapp.model.Push;
import com.quararex.danapp.model.Select;
import com.quararex.danapp.model.SelectMsg;
import com.quararex.danapp.model.User;
import com.quararex.danapp.model.http.response.SelectInfoResponse;
import com.quararex.danapp.model.http.response.SelectListResponse;
import com.quararex.danapp.model.http.response.SelectMylistResponse;
import com.quararex.danapp.model.http.response.SelectSumbitResponse;
import com.quararex.danapp.model.http.response.UserEidtResponse;
import com.quararex.danapp.model.http.response.UserInfoResponse;
import com.quararex.danapp.model.http.response.UserLoginResponse;
import com.quararex.danapp.ui.AppPrefs;

import java.util.ArrayList;

public class MockDataProvider {

	/**
	 * Gets the user through defaultUser, overwrites only its sex, and returns it inside a state-1
	 * response. For example, sex 1 on the fallback user yields id 1 and sex 1 instead of 2.
	 * Nothing here writes the change back to AppPrefs.
	 */
	public static UserEidtResponse updateUserSex(Context context, int sex) {
		try {
			Thread.sleep(1500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		UserEidtResponse response = new UserEidtResponse();
		response.setDatastate("1");
		response.setMsg("保存成功");
		response.setState(1);
		User user = defaultUser(context);
		user.setU_sex(sex);
		response.setUser(user);
		return response;
	}

	/**
	 * Same flow as updateUserSex, but the only field replaced is the category. The value is passed
	 * through unchecked, so null or empty is stored as given.
	 */
	public static UserEidtResponse updateUserCategory(Context context, String category) {
		try {
			Thread.sleep(1500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		UserEidtResponse response = new UserEidtResponse();
		response.setDatastate("1");
		response.setMsg("保存成功");
		response.setState(1);
		User user = defaultUser(context);
		user.setU_catgory(category);
		response.setUser(user);
		return response;
	}
	
	/**
	 * Returns the stored user when AppPrefs has one; every field then comes from storage, and none
	 * of the defaults below are applied to it.
	 */
	private static User defaultUser(Context context) {
		User user = AppPrefs.loadUser(context);
		// With no stored user, a fresh User gets a fixed id of 1, a phone, sex 2 and an avatar
		// URL; its other fields keep their default values.
		if (user == null) {
			user = new User();
			user.setU_id(1);
			user.setU_phone("88888888");
			user.setU_sex(2);
			user.setU_url("http://g.hiphotos.baidu.com/image/pic/item/b64543a98226cffc509a3ab5bb014a90f603ea01.jpg");
		}
		return user;
	}
	
	/**
	 * Returns immediately with datastate "1" and the user from defaultUser; unlike the edit
	 * methods, no state or message is set.
	 */
	public static UserLoginResponse mockLogin(Context context) {
		UserLoginResponse response = new UserLoginResponse();
		response.setDatastate("1");
		
		response.setUser(defaultUser(context));
		
		return response;
	}

	/**
	 * Same shape as mockLogin, but filling the user-info response type.
	 */
	public static UserInfoResponse mockUserInfo(Context context) {
		UserInfoResponse response = new UserInfoResponse();
		response.setDatastate("1");

		response.setUser(defaultUser(context));
		
		return response;
	}
	
	/**
	 * After the delay, reports success with state 1 and a fixed message; no submitted content is
	 * taken or echoed.
	 */
	public static SelectSumbitResponse mockSubmit() {
		try {
			Thread.sleep(1500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		SelectSumbitResponse response = new SelectSumbitResponse();
		response.setDatastate("1");
		response.setMsg("发布成功");
		response.setState(1);
		return response;
	}

	public static SelectListResponse mockSelectList() {
		try {
			Thread.sleep(1500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		SelectListResponse response = new SelectListResponse();
		response.setDatastate("1");
		// Three selects follow that differ only in address and type: the first has type 0 and the
		// other two type 1, so both type values appear in the list.
		ArrayList<Select> list = new ArrayList<Select>();
		response.setSelects(list);
		
		// In each of these items, s_a 20 plus s_b 30 equals s_totle 50.
		Select select = new Select();
		select.setS_a(20);
		select.setS_adress("美国");
		select.setS_ajpg("http://h.hiphotos.baidu.com/image/pic/item/4610b912c8fcc3ce1c2a15329045d688d53f20cd.jpg");
		select.setS_aval("这一半要怎么用啊");
		select.setS_b(30);
		select.setS_bjpg("http://g.hiphotos.baidu.com/image/pic/item/86d6277f9e2f07085e16bf0aeb24b899a901f2ad.jpg");
		select.setS_bval("\u554a\u87ba\u4e1d\u9489\u89e3\u653e\u4e86");
		select.setS_id(1L);
		select.setS_talk(40);
		select.setS_time("刚刚");
		select.setS_title("\u6e29\u67d4\u524d\u5f80\u914d\u989d\u5c06we\u5288\u6b7b\u5783\u573ewe\u9a97\u4eba\u9a97\u94b1per\u56f4\u7ed5\u62c9\u8428\u7684\u90a3\u4efd\u554a");
		select.setS_totle(50);
		select.setS_type(0);
		list.add(select);
		
		select = new Select();
		select.setS_a(20);
		select.setS_adress("500米");
		select.setS_ajpg("http://h.hiphotos.baidu.com/image/pic/item/4610b912c8fcc3ce1c2a15329045d688d53f20cd.jpg");
		select.setS_aval("这一半要怎么用啊");
		select.setS_b(30);
		select.setS_bjpg("http://g.hiphotos.baidu.com/image/pic/item/86d6277f9e2f07085e16bf0aeb24b899a901f2ad.jpg");
		select.setS_bval("\u554a\u87ba\u4e1d\u9489\u89e3\u653e\u4e86");
		select.setS_id(1L);
		select.setS_talk(40);
		select.setS_time("刚刚");
		select.setS_title("\u6e29\u67d4\u524d\u5f80\u914d\u989d\u5c06we\u5288\u6b7b\u5783\u573ewe\u9a97\u4eba\u9a97\u94b1per\u56f4\u7ed5\u62c9\u8428\u7684\u90a3\u4efd\u554a");
		select.setS_totle(50);
		select.setS_type(1);
		list.add(select);
		
		select = new Select();
		select.setS_a(20);
		select.setS_adress("1500米");
		select.setS_ajpg("http://h.hiphotos.baidu.com/image/pic/item/4610b912c8fcc3ce1c2a15329045d688d53f20cd.jpg");
		select.setS_aval("这一半要怎么用啊");
		select.setS_b(30);
		select.setS_bjpg("http://g.hiphotos.baidu.com/image/pic/item/86d6277f9e2f07085e16bf0aeb24b899a901f2ad.jpg");
		select.setS_bval("\u554a\u87ba\u4e1d\u9489\u89e3\u653e\u4e86");
		select.setS_id(1L);
		select.setS_talk(40);
		select.setS_time("刚刚");
		select.setS_title("\u6e29\u67d4\u524d\u5f80\u914d\u989d\u5c06we\u5288\u6b7b\u5783\u573ewe\u9a97\u4eba\u9a97\u94b1per\u56f4\u7ed5\u62c9\u8428\u7684\u90a3\u4efd\u554a");
		select.setS_totle(50);
		select.setS_type(1);
		list.add(select);
		
		return response;
	}
	
	/**
	 * Returns three Push entries with the same title and two alternating content strings; only
	 * title and content are set on each.
	 */
	public static SelectMylistResponse mockMyList() {
		try {
			Thread.sleep(1500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		SelectMylistResponse response = new SelectMylistResponse();
		response.setDatastate("1");
		ArrayList<Push> list = new ArrayList<Push>();
		response.setPushs(list);
		
		Push p = new Push();
		p.setP_title("我在这里");
		p.setP_content("\u554a\u554a\u554a\u554a\u554a\u554a\u554a\u554a\u554a\u554a\u554a\u554a\u554a\u554a\u554a\u554a\u554a\u554a\u554a\u554a\u554a\u554a\u554a\u554a\u554a\u554a\u554a");
		list.add(p);
		
		p = new Push();
		p.setP_title("我在这里");
		p.setP_content("\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8");
		list.add(p);
		
		p = new Push();
		p.setP_title("我在这里");
		p.setP_content("\u554a\u554a\u554a\u554a\u554a\u554a\u554a\u554a\u554a\u554a\u554a\u554a\u554a\u554a\u554a\u554a\u554a\u554a\u554a\u554a\u554a\u554a\u554a\u554a\u554a\u554a\u554a");
		list.add(p);
		return response;
	}
	
	/**
	 * Returns one select with three messages attached. The select uses s_a 10, s_b 20, s_totle 50
	 * and type 1.
	 */
	public static SelectInfoResponse mockSelectInfo(Context context) {
		try {
			Thread.sleep(1500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		SelectInfoResponse response = new SelectInfoResponse();
		response.setDatastate("1");
		
		Select select = new Select();
		select.setS_a(10);
		select.setS_adress("美国");
		select.setS_ajpg("http://h.hiphotos.baidu.com/image/pic/item/4610b912c8fcc3ce1c2a15329045d688d53f20cd.jpg");
		select.setS_aval("这一半要怎么用啊");
		select.setS_b(20);
		select.setS_bjpg("http://g.hiphotos.baidu.com/image/pic/item/86d6277f9e2f07085e16bf0aeb24b899a901f2ad.jpg");
		select.setS_bval("\u554a\u87ba\u4e1d\u9489\u89e3\u653e\u4e86");
		select.setS_id(1L);
		select.setS_talk(40);
		select.setS_time("刚刚");
		select.setS_title("\u6e29\u67d4\u524d\u5f80\u914d\u989d\u5c06we\u5288\u6b7b\u5783\u573ewe\u9a97\u4eba\u9a97\u94b1per\u56f4\u7ed5\u62c9\u8428\u7684\u90a3\u4efd\u554a");
		select.setS_totle(50);
		select.setS_type(1);

		response.setSelect(select);
		
		// Messages are built in level order 1 to 3, and only the second has flag 1.
		ArrayList<SelectMsg> list = new ArrayList<SelectMsg>();
		SelectMsg msg = new SelectMsg();
		msg.setFlag(0);
		msg.setM_content("我是1楼");
		msg.setM_level(1);
		msg.setM_time("1234");
		msg.setM_yes(20);
		// The first and third messages carry a new, empty User, so their user fields hold only
		// defaults.
		msg.setUser(new User());
		list.add(msg);
		
		msg = new SelectMsg();
		msg.setFlag(1);
		msg.setM_content("我是2楼");
		msg.setM_level(2);
		msg.setM_time("1234");
		msg.setM_yes(30);
		// This message's user comes straight from AppPrefs.loadUser, without defaultUser's
		// fallback.
		msg.setUser(AppPrefs.loadUser(context));
		list.add(msg);
		
		msg = new SelectMsg();
		msg.setFlag(0);
		msg.setM_content("我是3楼");
		msg.setM_level(3);
		msg.setM_time("1234");
		msg.setM_yes(20);
		// Only the third message sets to_mid; the other two leave it unset.
		msg.setTo_mid("回复2楼");
		msg.setUser(new User());
		list.add(msg);
		
		response.setSelect_msgs(list);
		return response;
	}
}
