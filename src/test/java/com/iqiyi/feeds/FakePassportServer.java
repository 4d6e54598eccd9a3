package com.iqiyi.feeds;

import android.app.Application;

import com.iqiyi.passportsdk.model.UserInfo;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Starts the passport for a test as the app's start does, with the passport server faked in the
 * HTTP executor: each request gets the answer registered for a fragment of its address (a
 * refusal otherwise), and is kept in sent. The host app's side answers session events with the
 * app's SessionAdapter; no third-party login SDK is installed.
 */
public class FakePassportServer {
    public final List<PassportHttpRequest<?>> sent = new ArrayList<>();
    public final Map<String, String> answers = new HashMap<>();
    public UserInfo stored;
    /** The host's third-party login bridge; by default none is installed. */
    public PassportHostApi.LoginApi sdkLogin;

    public FakePassportServer start(Application app) {
        QyContext.appContext = app;
        HttpExecutor server = new HttpExecutor() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> void execute(PassportHttpRequest<T> request) {
                sent.add(request);
                String answer = "{code:'E0'}";
                for (Map.Entry<String, String> entry : answers.entrySet()) {
                    if (request.getUrl().contains(entry.getKey())) {
                        answer = entry.getValue();
                    }
                }
                try {
                    request.getCallback().onSuccess(request.getParser().parse(new JSONObject(answer)));
                } catch (Exception e) {
                    request.getCallback().onFailure(e);
                }
            }
        };
        UserStore store = new UserStore() {
            @Override
            public UserInfo getUserInfo() {
                return stored;
            }

            @Override
            public void setUserInfo(UserInfo userInfo) {
                stored = userInfo;
            }
        };
        PassportHostApi.LoginApi noSdk = sdkLogin != null ? sdkLogin : (PassportHostApi.LoginApi) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{PassportHostApi.LoginApi.class}, (p, m, a) -> m.getReturnType() == boolean.class ? false : null);
        SessionAdapter session = new SessionAdapter();
        PassportHostApi host = (PassportHostApi) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{PassportHostApi.class},
                (p, m, a) -> "listener".equals(m.getName()) ? session : "sdkLogin".equals(m.getName()) ? noSdk
                        : m.getReturnType() == boolean.class ? false : null);
        PassportFacade.init(app, new PassportComponents.Builder().setAppConfig(new DeviceInfoProvider())
                .setHttpExecutor(server).setUserStore(store).setPreferenceStore(new PreferenceStoreImpl())
                .setPassportApi(host).setUiHelper(new UiConfigProvider()).build());
        return this;
    }

    /** The last request sent to an address ending with action, or null. */
    public PassportHttpRequest<?> last(String action) {
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (sent.get(i).getUrl().endsWith(action)) {
                return sent.get(i);
            }
        }
        return null;
    }
}
