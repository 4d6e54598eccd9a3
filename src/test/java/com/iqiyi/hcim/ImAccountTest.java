package com.iqiyi.hcim;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.iqiyi.feeds.EventBusUtils;
import com.iqiyi.feeds.IMMessageEvent;
import com.iqiyi.feeds.PassportFacade;
import com.iqiyi.feeds.PushConfig;
import com.iqiyi.feeds.PushParams;
import com.iqiyi.hcim.connector.Connector;
import com.iqiyi.hcim.entity.BaseMessage;
import com.iqiyi.hcim.server.ImServer;
import com.iqiyi.hcim.service.IMService;
import com.iqiyi.hcim.service.conn.ConnState;
import com.iqiyi.hcim.utils.HCPrefUtils;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.x_imsdk.core.service.PPMessageService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * From the start, with a signed-in user: the push SDK's init starts the IM SDK and the app's IM
 * message service; once the socket is up the account logs in to the IM server (a small server on
 * 127.0.0.1), and a message to the account reaches the app.
 */
@RunWith(RobolectricTestRunner.class)
public class ImAccountTest {
    private final List<IMMessageEvent> events = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onImMessage(IMMessageEvent event) {
        events.add(event);
    }

    @Test
    public void theSignedInAccountLogsInAndItsMessagesReachTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ImServer server = new ImServer(0);
        System.setProperty("im.connector.host", server.address());
        UserInfo user = new UserInfo();
        user.setUserStatus(UserInfo.USER_STATUS.LOGIN);
        UserInfo.LoginResponse login = new UserInfo.LoginResponse();
        login.setUserId("42");
        login.cookie_qencry = "c00kie";
        user.setLoginResponse(login);
        PassportFacade.saveUserInfo(user, false);
        try {
            PushParams params = new PushParams();
            params.setAppId(1);
            params.setDeviceId("device-1");
            PushConfig.init(app, params, false);
            Robolectric.buildService(PPMessageService.class, ImMessagingTest.started(app, PPMessageService.class)).create();
            ImMessagingTest.await("IMService started", () -> ImMessagingTest.started(app, IMService.class) != null);
            Robolectric.buildService(IMService.class, ImMessagingTest.started(app, IMService.class)).create().startCommand(0, 1);
            ImMessagingTest.await("logged in", () -> ConnState.INSTANCE.getState() == 6001);
            assertEquals("42", HCPrefUtils.getUid(app));

            EventBusUtils.register(this);
            Connector.INSTANCE.sendMessage(new BaseMessage("{\"msg\":\"Hello\"}").setMessageId("m-3").setFrom("7").setTo("42"));
            ImMessagingTest.await("delivered", () -> server.acked.contains("m-3"));
            assertEquals("Hello", events.get(0).data._getContent());
        } finally {
            EventBusUtils.unregister(this);
            PassportFacade.saveUserInfo(null, false);
            Connector.INSTANCE.disconnect();
            System.clearProperty("im.connector.host");
            server.close();
        }
    }
}
