/*
 * Reads and writes a user's profile over HTTP through a lazily built singleton. get sends the
 * identity fields as query parameters and parses the reply into a BaseUser. update posts the user
 * as a JSON body and sends the same fields as parameters. Both URLs are BASE_URL, inherited from
 * UserInfoApi, followed by the method name.
 */
package com.iqiyi.hcim.http;

import android.os.Bundle;

import com.iqiyi.hcim.entity.BaseUser;
import com.iqiyi.hcim.entity.HttpResult;
import com.iqiyi.hcim.utils.L;
import com.iqiyi.hcim.utils.http.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoService implements UserInfoApi {
	static class InstanceHolder {
		private final static UserInfoApi instance = new UserInfoService();
	}

	public static UserInfoApi getInstance() {
		return InstanceHolder.instance;
	}

	/**
	 * Never returns null: a reply that is not JSON yields an empty JSONObject, so HttpResult.fill
	 * always receives an object.
	 */
	private JSONObject performGetRequest(String methodSubUrl, Bundle params) {
		String url = BASE_URL + methodSubUrl;
		// logged before the token is appended as a query parameter
		L.i("UserInfoService performGetRequest, URL: " + url);
		url = HttpUtils.appendParams(url, params);
		String res = HttpUtils.doGetRequestForString(url);
		L.i("UserInfoService performGetRequest, RES: " + res);
		try {
			return new JSONObject(res);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new JSONObject();
	}

	private JSONObject performPostJsonRequest(String methodSubUrl, Bundle params, String json) {
		String url = BASE_URL + methodSubUrl;
		// Only the parameter keys are logged, so the token value stays out of the log, while the
		// JSON body is logged in full.
		L.i("UserInfoService performPostJsonRequest, URL: " + url + "\nPARAMS: " + params.keySet() + "\nJSON: " + json);
		String res = HttpUtils.doPostJsonRequest(url, params, json);
		L.i("UserInfoService performPostJsonRequest, RES: " + res);
		try {
			return new JSONObject(res);
		} catch (Exception e) {
			L.e("CommandServiceImple performPostRequest, RES: " + res);
		}
		return new JSONObject();
	}

	@Override
	public HttpResult<BaseUser> get(String userToken, String uid, int atype, String hcVersion,
			String domain) {
		Bundle params = new Bundle();
		params.putString("token", userToken);
		params.putString("uid", uid);
		params.putString("atype", String.valueOf(atype));
		params.putString("ver", hcVersion);
		params.putString("domain", domain);

		JSONObject result = performGetRequest("get", params);
		return HttpResult.fill(result, new ResponseParser<BaseUser>() {

			@Override
			public BaseUser parse(String data) {
				// If data is not valid JSON, the parser returns null instead of throwing.
				try {
					JSONObject jo = new JSONObject(data);
					return BaseUser.fill(jo);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				return null;
			}
		});
	}

	@Override
	public HttpResult update(String userToken, String uid, int atype, String hcVersion,
			String domain, BaseUser baseUser) {
		// The same five fields as get go into the params. baseUser must be non-null because its
		// toJson builds the body.
		Bundle params = new Bundle();
		params.putString("uid", uid);
		params.putString("token", userToken);
		params.putString("atype", String.valueOf(atype));
		params.putString("ver", hcVersion);
		params.putString("domain", domain);

		JSONObject json = performPostJsonRequest("update", params, baseUser.toJson());

		return HttpResult.fill(json, null);
	}
}
