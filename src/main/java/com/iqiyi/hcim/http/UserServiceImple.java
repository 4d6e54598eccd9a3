/*
 * Calls the user and roster endpoints of a fixed host through a lazily built singleton. Every
 * operation, including follow, update and the roster changes, is sent as a GET whose parameters,
 * the auth cookie among them, are appended to the URL. Each public method only fills a Bundle and
 * hands it with an endpoint name to performGetRequest, which turns the reply into an HttpResult.
 * Lists of ids or names are sent as JSON array strings, and roster lists are serialized entry by
 * entry.
 */
package com.iqiyi.hcim.http;

import android.os.Bundle;
import android.text.TextUtils;

import com.iqiyi.hcim.entity.HttpResult;
import com.iqiyi.hcim.entity.RecentRoster;
import com.iqiyi.hcim.utils.L;
import com.iqiyi.hcim.utils.http.HttpUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserServiceImple implements UserServiceApi {
	static class InstanceHolder {
		private final static UserServiceApi instance = new UserServiceImple();
	}

	public static UserServiceApi getInstance() {
		return InstanceHolder.instance;
	}

	/**
	 * Collects each roster's toJson output into a JSON array. An entry whose JSON does not parse
	 * is skipped, an empty list gives "[]", and a null list throws NullPointerException.
	 */
	private String getJsonFromBeanList(List<RecentRoster> constacts) {
		JSONArray jsonArray = new JSONArray();
		for (RecentRoster info : constacts) {
			try {
				JSONObject json = new JSONObject(info.toJson());
				jsonArray.put(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return jsonArray.toString();
	}

	private HttpResult performGetRequest(String methodSubUrl, Bundle params) {
		String url = "https://hotchat-mt.chat-service.example/api/public/user/" + methodSubUrl;
		// logged before the auth cookie is appended as a query parameter
		L.i("[Api][User] performGetRequest, URL: " + url);
		url = HttpUtils.appendParams(url, params);
		String res = HttpUtils.doGetRequestForString(url);
		L.i("[Api][User] performGetRequest, RES: " + res);
		// A reply that is not JSON, or an exception inside fill, yields an empty HttpResult
		// instead of propagating.
		try {
			return HttpResult.fill(new JSONObject(res));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new HttpResult();
	}

	@Override
	public HttpResult addRecentRosters(String authcookie, List<RecentRoster> users) {
		Bundle params = new Bundle();
		params.putString("authcookie", authcookie);
		params.putString("recentRosters", getJsonFromBeanList(users));
		return performGetRequest("add-recent-rosters", params);
	}

	@Override
	public HttpResult allUsers(String authcookie) {
		Bundle params = new Bundle();
		params.putString("authcookie", authcookie);
		return performGetRequest("all_users", params);
	}

	@Override
	public HttpResult follow(String authcookie, List<String> uids, List<String> names) {
		Bundle params = new Bundle();
		params.putString("authcookie", authcookie);
		// Each list is sent only when non-null and non-empty, as a JSON array string, so uids "1"
		// and "2" become ["1","2"].
		if (uids != null && !uids.isEmpty())
			params.putString("uid", new JSONArray(uids).toString());
		if (names != null && !names.isEmpty())
			params.putString("name", new JSONArray(names).toString());
		return performGetRequest("follow", params);
	}

	@Override
	public HttpResult getRecentRosters(String authcookie) {
		Bundle params = new Bundle();
		params.putString("authcookie", authcookie);
		return performGetRequest("get-recent-rosters", params);
	}

	@Override
	public HttpResult info(String authcookie, String userId) {
		Bundle params = new Bundle();
		params.putString("authcookie", authcookie);
		params.putString("uid", userId);
		return performGetRequest("info", params);
	}

	@Override
	public HttpResult removeRecentRosters(String authcookie, List<RecentRoster> users) {
		Bundle params = new Bundle();
		params.putString("authcookie", authcookie);
		params.putString("recentRosters", getJsonFromBeanList(users));
		return performGetRequest("remove-recent-rosters", params);
	}

	@Override
	public HttpResult roster(String authcookie, Integer pageSize, Integer pageNo) {
		Bundle params = new Bundle();
		params.putString("authcookie", authcookie);
		// A null pageSize becomes 20 and a null pageNo omits page, so roster(cookie, null, null)
		// sends size 20 and no page.
		pageSize = pageSize == null ? 20 : pageSize;
		params.putInt("size", pageSize);
		if (pageNo != null)
			params.putInt("page", pageNo);
		return performGetRequest("roster", params);
	}

	@Override
	public HttpResult unfollow(String authcookie, List<String> uids) {
		Bundle params = new Bundle();
		params.putString("authcookie", authcookie);
		if (uids != null && !uids.isEmpty())
			params.putString("uid", new JSONArray(uids).toString());
		return performGetRequest("unfollow", params);
	}

	@Override
	public HttpResult update(String authcookie, String gender, Integer locality,
			String description, String phone, String photourl) {
		Bundle params = new Bundle();
		params.putString("authcookie", authcookie);
		// Gender, description and photourl are skipped when null or empty, but phone only when
		// null, so an empty phone is still sent. Locality goes out as its decimal string.
		if (!TextUtils.isEmpty(gender))
			params.putString("gender", gender);
		if (locality != null)
			params.putString("locality", String.valueOf(locality));
		if (!TextUtils.isEmpty(description))
			params.putString("description", description);
        if (phone != null) {
            params.putString("phone", phone);
        }
		if (!TextUtils.isEmpty(photourl))
			params.putString("photourl", photourl);
		return performGetRequest("update", params);
	}

}
