package com.iqiyi.feeds;

import com.iqiyi.passportsdk.model.UserBindInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The account pages' passport requests that LoginModule does not declare: each posts its fields to
 * the passport server (LoginModule.BASE + action) with the logged-in user's cookie, and reads the
 * answer's "code": "A00000" is success, any other code a refusal, no answer a network failure.
 */
final class PassportRequests {
    private PassportRequests() {
    }

    /** Posts the name/value pairs in fields; the callback gets the answer's JSON. */
    static void post(String action, HttpCallback<JSONObject> callback, String... fields) {
        Map<String, String> params = new HashMap<>();
        if (PassportFacade.isLoggedIn()) {
            params.put("authcookie", UserStateUtils.getCookieQencry());
        }
        for (int i = 0; i + 1 < fields.length; i += 2) {
            params.put(fields[i], fields[i + 1] == null ? "" : fields[i + 1]);
        }
        PassportHttpRequest<JSONObject> request = PassportHttpRequest.create(JSONObject.class)
                .setUrl(LoginModule.BASE + action).setMethod(1).setParams(params).setForceRefresh();
        request.setCallback(callback != null ? callback : new HttpCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject json) {
            }

            @Override
            public void onFailure(Object error) {
            }
        });
        PassportFacade.getPassportStorage().execute(request);
    }

    static boolean isOk(JSONObject json) {
        return json != null && "A00000".equals(json.optString("code"));
    }

    static JSONObject data(JSONObject json) {
        JSONObject data = json.optJSONObject("data");
        return data != null ? data : new JSONObject();
    }

    /** A00000 to onSuccess, another code to onFailure(code, msg), no answer to onCancel. */
    static HttpCallback<JSONObject> toListener(final PassportResultListener listener) {
        return new HttpCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject json) {
                if (listener == null) {
                    return;
                }
                if (isOk(json)) {
                    listener.onSuccess();
                } else {
                    listener.onFailure(json.optString("code"), json.optString("msg"));
                }
            }

            @Override
            public void onFailure(Object error) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        };
    }

    /** Reads a typed result out of a success; a refusal reaches onFailure with the server's code. */
    abstract static class Typed<T> implements HttpCallback<JSONObject> {
        private final HttpCallback<T> callback;

        Typed(HttpCallback<T> callback) {
            this.callback = callback;
        }

        abstract T read(JSONObject json);

        @Override
        public void onSuccess(JSONObject json) {
            if (isOk(json)) {
                callback.onSuccess(read(json));
            } else {
                callback.onFailure(json.optString("code"));
            }
        }

        @Override
        public void onFailure(Object error) {
            callback.onFailure(error);
        }
    }

    static HttpCallback<JSONObject> toVoid(HttpCallback<Void> callback) {
        return new Typed<Void>(callback) {
            @Override
            Void read(JSONObject json) {
                return null;
            }
        };
    }

    static HttpCallback<JSONObject> toConfig(HttpCallback<ServerConfig> callback) {
        return toConfig(callback, new ServerConfig());
    }

    /**
     * The verify-center answer in config: its code and message, and the token and the env token the
     * next step sends (also kept as app id, app key, scope and redirect address, where the safety
     * pages read them).
     */
    static <C extends ServerConfig> HttpCallback<JSONObject> toConfig(final HttpCallback<C> callback, final C config) {
        return new HttpCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject json) {
                config.setCode(json.optString("code"));
                config.setToken(data(json).optString("token"));
                config.setEnvToken(data(json).optString("env_token"));
                config.setAppId(config.getCode());
                config.setAppKey(json.optString("msg"));
                config.setScope(config.getToken());
                config.setRedirectUrl(config.getEnvToken());
                callback.onSuccess(config);
            }

            @Override
            public void onFailure(Object error) {
                callback.onFailure(error);
            }
        };
    }

    static HttpCallback<JSONObject> toBindInfo(HttpCallback<UserBindInfo> callback) {
        return new Typed<UserBindInfo>(callback) {
            @Override
            UserBindInfo read(JSONObject json) {
                UserBindInfo info = new UserBindInfo();
                info.bind_type = data(json).optString("bind_type");
                return info;
            }
        };
    }

    static HttpCallback<JSONObject> toString(HttpCallback<String> callback, final String field) {
        return new Typed<String>(callback) {
            @Override
            String read(JSONObject json) {
                return field == null ? json.toString() : data(json).optString(field);
            }
        };
    }

    /**
     * The answer the user-info pages read from a save: "success" for A00000, "P00181#msg" for a
     * refusal whose message they show, otherwise the server's code (such as P00600, name taken).
     */
    static HttpCallback<JSONObject> toSaveResult(final HttpCallback<String> callback) {
        return new HttpCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject json) {
                String code = json.optString("code");
                callback.onSuccess(isOk(json) ? "success" : "P00181".equals(code) ? code + "#" + json.optString("msg") : code);
            }

            @Override
            public void onFailure(Object error) {
                callback.onFailure(error);
            }
        };
    }
}
