package com.iqiyi.hcim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.iqiyi.commom.KPush;
import com.iqiyi.feeds.EventBusUtils;
import com.iqiyi.feeds.IMMessageEvent;
import com.iqiyi.feeds.ImPushManager;
import com.iqiyi.feeds.JsBridgeProto;
import com.iqiyi.feeds.PassportFacade;
import com.iqiyi.feeds.PecMessageDispatcher;
import com.iqiyi.feeds.QiyiPrefUtils;
import com.iqiyi.feeds.QyContext;
import com.iqiyi.feeds.ScreenApiServer;
import com.iqiyi.hcim.connector.Connector;
import com.iqiyi.hcim.entity.BaseMessage;
import com.iqiyi.hcim.server.ImServer;
import com.iqiyi.hcim.service.IMService;
import com.iqiyi.hcim.service.conn.ConnState;
import com.iqiyi.hcim.utils.HCPrefUtils;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.pushservice.PushType;
import com.iqiyi.x_imsdk.core.service.PPMessageService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * From the start: the push module gives the push SDK the app's config, which starts the IM SDK
 * and the app's IM message service; the IM server is a small server on 127.0.0.1 (the setting
 * im.connector.host).
 */
@RunWith(RobolectricTestRunner.class)
public class ImAccountTest {
    private final List<IMMessageEvent> events = new CopyOnWriteArrayList<>();
    private Application app;
    private ImServer server;

    @Before
    public void startPush() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new ImServer(0);
        System.setProperty("im.connector.host", server.address());
        // The start's async init (a background thread after FeedsApp's onCreate) runs the push
        // module's late step, which stores the IM token.
        assertTrue(ScreenApiServer.waitUntil(() -> !QiyiPrefUtils.getImToken(app).isEmpty()));
    }

    @After
    public void stopServer() throws Exception {
        EventBusUtils.unregister(this);
        PassportFacade.saveUserInfo(null, false);
        Connector.INSTANCE.disconnect();
        System.clearProperty("im.connector.host");
        server.close();
    }

    @Subscribe
    public void onImMessage(IMMessageEvent event) {
        events.add(event);
    }

    /** Once the socket is up the signed-in account logs in to the IM server, and a message to it reaches the app. */
    @Test
    public void theSignedInAccountLogsInAndItsMessagesReachTheApp() throws Exception {
        UserInfo user = new UserInfo();
        user.setUserStatus(UserInfo.USER_STATUS.LOGIN);
        UserInfo.LoginResponse login = new UserInfo.LoginResponse();
        login.setUserId("42");
        login.cookie_qencry = "c00kie";
        user.setLoginResponse(login);
        PassportFacade.saveUserInfo(user, false);
        Robolectric.buildService(PPMessageService.class, ImMessagingTest.started(app, PPMessageService.class)).create();
        ImMessagingTest.await("IMService started", () -> ImMessagingTest.started(app, IMService.class) != null);
        Robolectric.buildService(IMService.class, ImMessagingTest.started(app, IMService.class)).create().startCommand(0, 1);
        ImMessagingTest.await("logged in", () -> ConnState.INSTANCE.getState() == 6001);
        assertEquals("42", HCPrefUtils.getUid(app));

        EventBusUtils.register(this);
        Connector.INSTANCE.sendMessage(new BaseMessage("{\"msg\":\"Hello\"}").setMessageId("m-3").setFrom("7").setTo("42"));
        ImMessagingTest.await("delivered", () -> server.acked.contains("m-3"));
        assertEquals("Hello", events.get(0).data._getContent());
    }

    private static byte[] pushFrame(long msgId, String text) {
        JsBridgeProto.StatsPayload stats = new JsBridgeProto.StatsPayload();
        stats.msgId = msgId;
        stats.appId = 1019;
        stats.message = text;
        byte[] inner = JsBridgeProto.StatsPayload.toByteArray(stats);
        java.io.ByteArrayOutputStream frame = new java.io.ByteArrayOutputStream();
        frame.write(4 << 3 | 2); // envelope field 4: the stats payload
        frame.write(inner.length);
        frame.write(inner, 0, inner.length);
        return frame.toByteArray();
    }

    /**
     * The push init stores the IM token (the app's push id, then its device id); a push message
     * that comes over the IM socket is broadcast in-package as IM_PUSH_MSG, and the highest global
     * message id is kept.
     */
    @Test
    public void pushOverImSocketIsHandedOn() throws Exception {
        assertEquals("1019" + QyContext.getQiyiId(app), QiyiPrefUtils.getImToken(app));
        KPush.INSTANCE.setPushType(Collections.singletonList(PushType.TIGASE_PUSH));
        ImMessagingTest.startImService(app);

        ImPushManager.startWork(false);
        IMService service = Robolectric.buildService(IMService.class).get();
        service.onDataReceived(0, pushFrame(500L, "{\"id\":500}"));
        service.onDataReceived(0, pushFrame(480L, "{\"id\":480}"));
        // a message the app's PEC listener takes is not shown by the push SDK
        KPush.INSTANCE.setPECListener((PecMessageDispatcher.PecListener) (context, message) -> message.contains("pec"));
        service.onDataReceived(0, pushFrame(490L, "{\"id\":490,\"pec\":1}"));
        KPush.INSTANCE.setPECListener((PecMessageDispatcher.PecListener) (context, message) -> false);

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        List<String> pushed = new ArrayList<>();
        for (Intent intent : sent) {
            if ("com.iqiyi.pushsdk.IM_PUSH_MSG".equals(intent.getAction())) {
                pushed.add(intent.getStringExtra("msg"));
                assertEquals(app.getPackageName(), intent.getPackage());
            }
        }
        assertEquals(Arrays.asList("{\"id\":500}", "{\"id\":480}"), pushed);
        assertEquals(500L, QiyiPrefUtils.getMsgId(app));
    }
}
