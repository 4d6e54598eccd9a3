package org.velreren.android.video.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import com.iqiyi.feeds.DeviceInfoProvider;
import com.iqiyi.feeds.HttpExecutor;
import com.iqiyi.feeds.HttpRequest2;
import com.iqiyi.feeds.PassportApi2;
import com.iqiyi.feeds.PassportComponents;
import com.iqiyi.feeds.PassportFacade;
import com.iqiyi.feeds.PhoneVerifyCodeFragment;
import com.iqiyi.feeds.PreferenceStoreImpl;
import com.iqiyi.feeds.QyContext;
import com.iqiyi.feeds.SessionAdapter;
import com.iqiyi.feeds.SmsLoginFragment;
import com.iqiyi.feeds.UiConfigProvider;
import com.iqiyi.feeds.UserStore;
import com.iqiyi.passportsdk.model.UserInfo;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Log in by phone and SMS code in the full account host, opened as another screen opens it for SMS
 * login (action 10): the number typed on the SMS login page gets a code and the code page opens.
 * The passport server is faked in the HTTP executor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountHostSmsLoginTest {
    private final List<HttpRequest2<?>> sent = new ArrayList<>();
    /** The server's answer per address fragment; other addresses get a refusal. */
    private final Map<String, String> answers = new HashMap<>();
    private UserInfo stored;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        QyContext.appContext = app;
        HttpExecutor server = new HttpExecutor() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> void execute(HttpRequest2<T> request) {
                sent.add(request);
                try {
                    String answer = "{code:'E0'}";
                    for (Map.Entry<String, String> entry : answers.entrySet()) {
                        if (request.getUrl().contains(entry.getKey())) {
                            answer = entry.getValue();
                        }
                    }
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
        // The host app's side of the passport: session events go to the app's adapter, the
        // third-party SDK logins are not installed.
        PassportApi2.LoginApi noSdk = (PassportApi2.LoginApi) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{PassportApi2.LoginApi.class}, (p, m, a) -> m.getReturnType() == boolean.class ? false : null);
        SessionAdapter session = new SessionAdapter();
        PassportApi2 host = (PassportApi2) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{PassportApi2.class},
                (p, m, a) -> "listener".equals(m.getName()) ? session : "sdkLogin".equals(m.getName()) ? noSdk
                        : m.getReturnType() == boolean.class ? false : null);
        PassportFacade.init(app, new PassportComponents.Builder().setAppConfig(new DeviceInfoProvider())
                .setHttpExecutor(server).setUserStore(store).setPreferenceStore(new PreferenceStoreImpl())
                .setPassportApi(host).setUiHelper(new UiConfigProvider()).build());
    }

    @Test
    public void phoneNumberGetsACodeAndTheCodePageOpens() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class);
        intent.putExtra("actionid", 10);
        PhoneAccountActivity activity = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        assertTrue(activity.getCurrentPage() instanceof SmsLoginFragment);

        // The phone has an account, then the code is sent.
        answers.put("check_account", "{code:'A00000',data:{isRegistered:true}}");
        answers.put("send_phone_code", "{code:'A00000'}");
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800000000");
        activity.findViewById(R.id.tv_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        HttpRequest2<?> sendCode = sent.get(sent.size() - 1);
        assertTrue(sendCode.getUrl().endsWith("send_phone_code.action"));
        assertTrue(sent.get(sent.size() - 2).getUrl().endsWith("check_account.action"));
        assertFalse("the phone goes out encrypted", sendCode.getParams().containsValue("13800000000"));
        assertTrue(activity.getCurrentPage() instanceof PhoneVerifyCodeFragment);
        assertEquals("13800000000", ((Bundle) activity.getTransformData()).getString("phoneNumber"));
    }
}
