/*
 * Declares the app's HTTP endpoints for a reflective client.
 * ServiceLocator.getService(SelectEggsApi.class) returns a java.lang.reflect.Proxy whose
 * ServiceInvocationHandler reads each method's WebPath annotation, so no method here has a
 * hand-written body. Every method takes userId, channel and a request object in that order,
 * declares FrameworkException and uses URL as its base. To add an endpoint, declare a method with
 * the same shape and annotation; ServiceLocator needs no change.
 */
package com.quararex.danapp;

import android.common.framework.WebPath;
import android.common.framework.exception.FrameworkException;

import com.quararex.danapp.model.http.request.RecommendFristRequest;
import com.quararex.danapp.model.http.request.SelectActionRequest;
import com.quararex.danapp.model.http.request.SelectDelselectRequest;
import com.quararex.danapp.model.http.request.SelectInfoRequest;
import com.quararex.danapp.model.http.request.SelectListRequest;
import com.quararex.danapp.model.http.request.SelectMsgsizeResquest;
import com.quararex.danapp.model.http.request.SelectMylistRequest;
import com.quararex.danapp.model.http.request.SelectReadmsgRequest;
import com.quararex.danapp.model.http.request.SelectSumbitRequest;
import com.quararex.danapp.model.http.request.UserEidtRequest;
import com.quararex.danapp.model.http.request.UserInfoRequest;
import com.quararex.danapp.model.http.request.UserLoginRequest;
import com.quararex.danapp.model.http.response.RecommendFristResponse;
import com.quararex.danapp.model.http.response.SelectActionResponse;
import com.quararex.danapp.model.http.response.SelectDelSelectResponse;
import com.quararex.danapp.model.http.response.SelectInfoResponse;
import com.quararex.danapp.model.http.response.SelectListResponse;
import com.quararex.danapp.model.http.response.SelectMsgsizeResponse;
import com.quararex.danapp.model.http.response.SelectMylistResponse;
import com.quararex.danapp.model.http.response.SelectReadmsgResponse;
import com.quararex.danapp.model.http.response.SelectSumbitResponse;
import com.quararex.danapp.model.http.response.UserEidtResponse;
import com.quararex.danapp.model.http.response.UserInfoResponse;
import com.quararex.danapp.model.http.response.UserLoginResponse;

/**
 * The server, one method per endpoint. A call goes to url + path + userId/channel; the request's
 * fields are posted as a form (submitSelect posts the request as a serialized object). The JSON
 * answer maps onto the return type.
 */
public interface SelectEggsApi {

	/**
	 * The shared base; each path below ends in a slash and is appended to it, so login resolves to
	 * URL followed by "user/login/" and then the arguments.
	 */
	String URL = "http://server.example:18088/SelectEggs/app/";

	/**
	 * The type "reset_get_post" posts the request's fields as form parameters, and the type "json"
	 * maps the answer onto the declared return type.
	 */
	@WebPath(url = URL, path = "user/login/", requestType = "reset_get_post", responseType = "json")
	UserLoginResponse userLogin(String userId, String channel, UserLoginRequest request) throws FrameworkException;

	@WebPath(url = URL, path = "user/info/", requestType = "reset_get_post", responseType = "json")
	UserInfoResponse userInfo(String userId, String channel, UserInfoRequest request) throws FrameworkException;

	@WebPath(url = URL, path = "user/edit/", requestType = "reset_get_post", responseType = "json")
	UserEidtResponse userEidt(String userId, String channel, UserEidtRequest request) throws FrameworkException;

	/**
	 * The only endpoint with "reset_get_post_stream": SelectSumbitRequest is sent as one
	 * serialized object, not as form fields. Switching it to "reset_get_post" would change the
	 * body format the server receives.
	 */
	@WebPath(url = URL, path = "select/submit/", requestType = "reset_get_post_stream", responseType = "json")
	SelectSumbitResponse submitSelect(String userId, String channel, SelectSumbitRequest request) throws FrameworkException;

	/**
	 * Like every other form endpoint, its request and response classes are specific to this path.
	 */
	@WebPath(url = URL, path = "select/list/", requestType = "reset_get_post", responseType = "json")
	SelectListResponse getSelectList(String userId, String channel, SelectListRequest request) throws FrameworkException;

	@WebPath(url = URL, path = "select/info/", requestType = "reset_get_post", responseType = "json")
	SelectInfoResponse selectInfo(String userId, String channel, SelectInfoRequest request) throws FrameworkException;

	@WebPath(url = URL, path = "select/action/", requestType = "reset_get_post", responseType = "json")
	SelectActionResponse selectAction(String userId, String channel, SelectActionRequest request) throws FrameworkException;

	@WebPath(url = URL, path = "select/delselect/", requestType = "reset_get_post", responseType = "json")
	SelectDelSelectResponse selectDelselect(String userId, String channel, SelectDelselectRequest request) throws FrameworkException;

	@WebPath(url = URL, path = "select/mylist/", requestType = "reset_get_post", responseType = "json")
	SelectMylistResponse selectMylist(String userId, String channel, SelectMylistRequest request) throws FrameworkException;

	@WebPath(url = URL, path = "select/readmsg/", requestType = "reset_get_post", responseType = "json")
	SelectReadmsgResponse selectReadmsg(String userId, String channel, SelectReadmsgRequest request) throws FrameworkException;

	@WebPath(url = URL, path = "select/msgsize/", requestType = "reset_get_post", responseType = "json")
	SelectMsgsizeResponse selectMsgsize(String userId, String channel, SelectMsgsizeResquest request) throws FrameworkException;

	/**
	 * The endpoint is chosen by the path string, not the method name, so renaming the method
	 * leaves the request unchanged.
	 */
	@WebPath(url = URL, path = "recommend/first/", requestType = "reset_get_post", responseType = "json")
	RecommendFristResponse getRecommendFirst(String userId, String channel, RecommendFristRequest request) throws FrameworkException;
}
