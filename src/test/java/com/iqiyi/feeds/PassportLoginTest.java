/*
 * Tests the passport's login calls with two in-process fakes given to PassportFacade.init in
 * setUp. The HttpExecutor records each request and, on the calling thread, feeds the next queued
 * body through the request's own parser into its callback. So by the time a login call returns,
 * its listener has already run. The UserStore keeps the user in a field the tests read. Answers
 * are used in first-in, first-out order, so each test queues them in the order its calls send
 * requests. Indexes into sent follow the same order.
 */
package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.iqiyi.passportsdk.model.UserInfo;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;

/**
 * Password and SMS-code login through the passport's own request building, answer parsing and
 * user store; the passport server is faked in the HTTP executor, which answers each request with
 * the next queued body.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PassportLoginTest {
    /**
     * Single-quoted, unquoted-key JSON, which org.json's lenient parser accepts. The uid, cookie
     * and phone are the values the tests read back.
     */
    private static final String USER = "{code:'A00000',data:{authcookie:'c00kie',userinfo:{uid:'42',uname:'Li',phone:'13800000000',area_code:'86'}}}";

    /**
     * Requests in send order. Tests index it, for example sent.get(1) is the second request.
     */
    private final List<PassportHttpRequest<?>> sent = new ArrayList<>();
    private final Deque<String> answers = new ArrayDeque<>();
    /**
     * What the passport last saved through the fake UserStore.
     */
    private UserInfo stored;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // The application context is set before init, ahead of any passport code that may read it.
        QyContext.appContext = app;
        HttpExecutor server = new HttpExecutor() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> void execute(PassportHttpRequest<T> request) {
                sent.add(request);
                try {
                    // Parsing sits inside the try, so a body the parser rejects reaches onFailure
                    // instead of escaping from execute.
                    request.getCallback().onSuccess(request.getParser().parse(new JSONObject(answers.poll())));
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
        PassportFacade.init(app, new PassportComponents.Builder().setAppConfig(new DeviceInfoProvider())
                .setHttpExecutor(server).setUserStore(store).setPreferenceStore(new PreferenceStoreImpl())
                .setUiHelper(new UiConfigProvider()).build());
    }

    @After
    public void tearDown() {
        // Logs out, so no test starts with the previous test's user.
        PassportFacade.saveUserInfo(null, false);
    }

    @Test
    public void passwordLoginStoresTheUserAndAWrongPasswordDoesNot() {
        final List<String> seen = new ArrayList<>();
        // A dynamic proxy stands in for every listener method. It records the method name, plus
        // the code when the first argument is a LoginResponse, for example
        // "onLoginResponse:P00117". It returns null, which fits methods that return nothing.
        LoginEventListener listener = (LoginEventListener) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{LoginEventListener.class}, (proxy, method, args) -> {
                    seen.add(method.getName() + (args != null && args[0] instanceof UserInfo.LoginResponse
                            ? ":" + ((UserInfo.LoginResponse) args[0]).code : ""));
                    return null;
                });

        // The first login gets the P00117 answer and must leave the user logged out.
        answers.add("{code:'P00117',msg:'wrong password'}");
        LoginManager.getInstance().loginByAccount("86", "13800000000", "secret", "", "dfp", listener);
        assertEquals("onLoginResponse:P00117", seen.get(0));
        assertFalse(PassportFacade.isLoggedIn());

        answers.add(USER);
        LoginManager.getInstance().loginByAccount("86", "13800000000", "secret", "", "dfp", listener);
        // The second login gets USER, and the passport reports A00000 through onVerifyResponse.
        assertEquals("onVerifyResponse:A00000", seen.get(1));
        assertTrue(PassportFacade.isLoggedIn());
        assertEquals("42", UserStateUtils.getUserId2());
        assertEquals("c00kie", UserStateUtils.getCookieQencry());
        assertEquals(UserInfo.USER_STATUS.LOGIN, stored.getUserStatus());

        // Index 1 is the successful login's request. Its values must hold the phone but not the
        // plain password.
        java.util.Map<String, String> params = sent.get(1).getParams();
        assertTrue(sent.get(1).getUrl().endsWith("login_by_password.action"));
        assertTrue(params.containsValue("13800000000"));
        assertFalse("the password goes out encrypted", params.containsValue("secret"));
    }

    @Test
    public void bindingAPhoneWithAPasswordSendsThePasswordEncrypted() {
        // The failure answer only completes the call. Only the outgoing request is checked.
        answers.add("{code:'P00180',msg:'bind failed'}");
        LoginFlowManager.getInstance().bindPhoneByCodeWithPwd(true, "secret", "13800000000", "86", "tok", "123456", null);
        assertTrue(sent.get(0).getUrl().endsWith("bind_phone_code_with_pwd.action"));
        // The password parameter must be present and non-empty, yet differ from the plain text.
        assertFalse("the password goes out encrypted", sent.get(0).getParams().get("password").isEmpty());
        assertFalse("the password goes out encrypted", sent.get(0).getParams().containsValue("secret"));
    }

    @Test
    public void smsCodeLoginSendsTheCodeThenLogsInWithIt() {
        final List<String> seen = new ArrayList<>();
        answers.add("{code:'A00000'}");
        LoginFlowManager.getInstance().sendPhoneCode(1, "13800000000", "86", (StateListener) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{StateListener.class}, (proxy, method, args) -> {
                    seen.add(method.getName());
                    return null;
                }));
        assertEquals("onStart", seen.get(0));
        // Request 0 is the code request, and the plain phone number must not be among its values.
        assertFalse("the phone goes out encrypted", sent.get(0).getParams().containsValue("13800000000"));

        // Two answers are queued for the two login calls that follow. The "000000" attempt gets
        // P00159 and the "123456" attempt gets USER, so the requests are index 1 and index 2.
        answers.add("{code:'P00159',msg:'wrong code'}");
        answers.add(USER);
        PassportResultListener listener = new PassportResultListener() {
            @Override
            public void onSuccess() {
                seen.add("ok");
            }

            @Override
            public void onFailure(String code, String msg) {
                seen.add(code);
            }

            @Override
            public void onCancel() {
                seen.add("cancel");
            }
        };
        LoginFlowManager.getInstance().requestAuthByAccount("86", "13800000000", "000000", listener);
        assertFalse(PassportFacade.isLoggedIn());
        LoginFlowManager.getInstance().requestAuthByAccount("86", "13800000000", "123456", listener);

        // Both listeners write to the same list, so it shows the full order: the code request's
        // start, the failed code, then success.
        assertEquals("[onStart, P00159, ok]", seen.toString());
        assertTrue(PassportFacade.isLoggedIn());
        // The stored phone comes from the userinfo in USER.
        assertEquals("13800000000", PassportFacade.getUserInfo().getUserPhoneNum());
        assertTrue(sent.get(2).getParams().containsValue("123456"));
    }
}
