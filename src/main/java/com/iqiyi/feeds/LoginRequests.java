/*
 * Sends five CloseAccountApi requests through PassportFacade. Each method builds the request and
 * attaches a callback, and only then hands it to the passport storage executor. Every success
 * callback reads code and msg, saves parts of the data object into the LoginSession singleton, and
 * then calls listener.onSuccess only for code "A00000" and onFailure(code, msg) otherwise. A
 * transport failure becomes onCancel. loginWithCode, loginWithToken and bindAccount rebuild the
 * session from data's token, level and auth_type, and hand the token to LoginFlowManager as the
 * refresh token.
 */
package com.iqiyi.feeds;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginRequests {

	public static void loginWithCode(int stat, String reason, PassportResultListener listener) {
		String qencry = UserStateUtils.getCookieQencry();
		PassportHttpRequest<JSONObject> request = PassportFacade.getModule(CloseAccountApi.class)
				.applyCloseAccount(qencry, "1", stat, reason)
				.setCallback(new HttpCallback<JSONObject>() {
					@Override
					public void onSuccess(JSONObject response) {
						String code, msg;
						// optString gives "" for a missing key, so a response without a code goes
						// to onFailure with an empty code.
						code = response.optString("code");
						msg = response.optString("msg");

						JSONObject data = response.optJSONObject("data");
						// Cleared first so that a response without data leaves no session from an
						// earlier call.
						LoginSession.getInstance().setSession(null);

						if (data != null) {
							CheckEnvResult session = new CheckEnvResult();
							// Missing fields become "" for the token and 0 for level and
							// auth_type.
							session.token = data.optString("token");
							session.setLevel(data.optInt("level"));
							session.setAuthType(data.optInt("auth_type"));
							LoginSession.getInstance().setSession(session);
							LoginFlowManager.getInstance().setRefreshToken(session.token);
						}
						// The session is already stored by now, so a failure code can still leave
						// a new session and refresh token behind.
						if ("A00000".equals(code)) listener.onSuccess();
						else listener.onFailure(code, msg);
					}

					@Override
					public void onFailure(Object o) {
						// The failure object is dropped; the listener gets no code or message.
						listener.onCancel();
					}
				});
		// Nothing is sent until execute; the callback is attached before this.
		PassportFacade.getPassportStorage().execute(request);
	}

	public static void fetchLoginState(PassportResultListener listener) {
		String qencry = UserStateUtils.getCookieQencry();
		PassportHttpRequest<JSONObject> request = PassportFacade.getModule(CloseAccountApi.class)
				.getCloseAccountDetectResult(qencry);
		request.setCallback(new HttpCallback<JSONObject>() {
			@Override
			public void onSuccess(JSONObject response) {
				String code, msg;
				code = response.optString("code");
				msg = response.optString("msg");

				JSONObject data = response.optJSONObject("data");

				// optJSONObject returns null when data is missing, so this can overwrite earlier
				// user info with null.
				LoginSession.getInstance().setUserInfoJson(data);

				if ("A00000".equals(code))
					listener.onSuccess();
				else
					listener.onFailure(code, msg);
			}

			@Override
			public void onFailure(Object o) {
				listener.onCancel();
			}
		});
		PassportFacade.getPassportStorage().execute(request);
	}

	public static void loginWithToken(String phone, String cipherText, int intValue, String authCode, PassportResultListener listener) {
		PassportHttpRequest<JSONObject> request = PassportFacade.getModule(CloseAccountApi.class)
				.cancelCloseAccount(phone, cipherText, "1", intValue, authCode)
				.setCallback(new HttpCallback<JSONObject>() {
					@Override
					public void onSuccess(JSONObject response) {

						String code, msg;
						code = response.optString("code");
						msg = response.optString("msg");

						JSONObject data = response.optJSONObject("data");
						LoginSession.getInstance().setSession(null);
						if (data != null) {
							CheckEnvResult session = new CheckEnvResult();
							session.token = data.optString("token");
							session.setLevel(data.optInt("level"));
							session.setAuthType(data.optInt("auth_type"));
							LoginSession.getInstance().setSession(session);
							LoginFlowManager.getInstance().setRefreshToken(session.token);
						}
						if ("A00000".equals(code)) listener.onSuccess();
						else listener.onFailure(code, msg);
					}

					@Override
					public void onFailure(Object o) {
						listener.onCancel();
					}
				});
		PassportFacade.getPassportStorage().execute(request);
	}

	public static void logoutAccount(PassportResultListener listener) {
		String qencry = UserStateUtils.getCookieQencry();
		PassportHttpRequest<JSONObject> request = PassportFacade.getModule(CloseAccountApi.class).confirmCloseAccount(qencry);
		request.setCallback(new HttpCallback<JSONObject>() {
			@Override
			public void onSuccess(JSONObject response) {
				String code, msg;
				code = response.optString("code");
				msg = response.optString("msg");

				JSONObject data = response.optJSONObject("data");
				// As with user info, a missing data object stores null as the device info.
				LoginSession.getInstance().setDeviceJson(data);

				if ("A00000".equals(code))	listener.onSuccess();
				else	listener.onFailure(code, msg);
			}

			@Override
			public void onFailure(Object o) {
				listener.onCancel();
			}
		});
		PassportFacade.getPassportStorage().execute(request);
	}

	public static void bindAccount(String phone, String cipherText, int intValue, String authCode, PassportResultListener listener) {
		PassportHttpRequest<JSONObject> request = PassportFacade.getModule(CloseAccountApi.class)
				.getCloseAccountProgress(phone, cipherText, "1", intValue, authCode).
						setCallback(new HttpCallback<JSONObject>() {
					@Override
					public void onSuccess(JSONObject response) {

						final String code, msg;
						code = response.optString("code");
						msg = response.optString("msg");

						JSONObject data = response.optJSONObject("data");

						// Here the session is rebuilt only for "G00000", while the listener still
						// succeeds only on "A00000". A G00000 answer therefore stores the session
						// and then reports onFailure.
						if ("G00000".equals(code)) {
							LoginSession.getInstance().setSession(null);

							if (data != null) {
								CheckEnvResult session = new CheckEnvResult();
								session.token = data.optString("token");
								session.setLevel(data.optInt("level"));
								session.setAuthType(data.optInt("auth_type"));
								LoginSession.getInstance().setSession(session);
								LoginFlowManager.getInstance().setRefreshToken(session.token);
							}
						} else {
							// Other codes keep the previous event array when data is absent; with
							// data but no "events" key, the array becomes null.
							if (data != null) {
								JSONArray eventArray = data.optJSONArray("events");
								LoginSession.getInstance().setEventArray(eventArray);
							}
						}

						if ("A00000".equals(code)) {
							listener.onSuccess();
						} else {
							listener.onFailure(code, msg);
						}
					}

					@Override
					public void onFailure(Object o) {
						listener.onCancel();
					}
				});
		PassportFacade.getPassportStorage().execute(request);
	}

}
