package com.iqiyi.hcim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.iqiyi.daemonservice.DaemonReceiver;
import com.iqiyi.impush.receiver.ImPushServiceReceiver;
import com.iqiyi.feeds.EventBusUtils;
import com.iqiyi.feeds.IMMessageEvent;
import com.iqiyi.hcim.core.im.HCConfig;
import com.iqiyi.hcim.core.im.HCLogin;
import com.iqiyi.hcim.connector.Connector;
import com.iqiyi.hcim.core.im.HCSDK;
import com.iqiyi.hcim.entity.BaseMessage;
import com.iqiyi.hcim.entity.ImDevice;
import com.iqiyi.hcim.entity.ImLoginInfo;
import com.iqiyi.hcim.manager.QuillHelper;
import com.iqiyi.hcim.service.IMService;
import com.iqiyi.hcim.server.ImServer;
import com.iqiyi.hcim.service.conn.ConnState;
import com.iqiyi.hcim.utils.HCPrefUtils;
import com.iqiyi.x_imsdk.core.service.PPMessageService;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The IM SDK as the app starts it: the SDK init saves its config and starts IMService, which opens
 * the connection to the IM server (a small server on 127.0.0.1, named by the setting
 * im.connector.host); what the connection delivers reaches the app's listeners.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImMessagingTest {
    private final List<IMMessageEvent> events = new java.util.concurrent.CopyOnWriteArrayList<>();
    private ImServer server;

    @Before
    public void startServer() throws Exception {
        server = new ImServer(0);
        System.setProperty("im.connector.host", server.address());
    }

    @After
    public void stopServer() throws Exception {
        Connector.INSTANCE.disconnect();
        System.clearProperty("im.connector.host");
        server.close();
    }

    @Subscribe
    public void onImMessage(IMMessageEvent event) {
        events.add(event);
    }

    static void await(String what, java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
        }
        assertTrue(what, done.call());
    }

    /** The last start of the service that the app asked Android for, or null. */
    static Intent started(Application app, Class<?> service) {
        Intent found = null;
        List<Intent> starts = null;
        while (starts == null) {
            try {
                starts = new ArrayList<>(shadowOf(app).getAllStartedServices());
            } catch (java.util.ConcurrentModificationException recording) {
                // the SDK's thread is recording a start just now
            }
        }
        for (Intent start : starts) {
            found = service.getName().equals(start.getComponent().getClassName()) ? start : found;
        }
        return found;
    }

    /** Starts IMService as Android would once the SDK init asked for it, and waits for its connection. */
    static void startImService(final Application app) throws Exception {
        await("IMService started", () -> started(app, IMService.class) != null);
        Robolectric.buildService(IMService.class, started(app, IMService.class)).create().startCommand(0, 1);
        await("socket connected", () -> ConnState.INSTANCE.getState() == 6000);
    }

    /**
     * A message sent over the socket is acked by the server and delivered back; the app is handed it
     * once as an IMMessageEvent (the kept message id stops a second delivery), and acks each delivery.
     */
    @Test
    public void messageOverSocketReachesApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HCConfig config = new HCConfig();
        config.setBusiness("hotchat");
        config.setServiceName("hotchat");
        config.setAlwaysKeepAlive(true);
        HCSDK.init(app, config);
        startImService(app);
        Robolectric.buildService(PPMessageService.class).create();
        EventBusUtils.register(this);
        try {
            BaseMessage message = new BaseMessage("{\"msg\":\"Someone liked your comment\",\"nickname\":\"1066000086\"}")
                    .setMessageId("m-1").setFrom("1066000086").setTo("42").setDate(1500L);
            Connector.INSTANCE.sendMessage(message);
            Connector.INSTANCE.sendMessage(message);
            Connector.INSTANCE.sendMessage(new BaseMessage("not json").setMessageId("m-2"));
            await("deliveries acked", () -> server.acked.contains("m-2"));

            assertEquals(1, events.size());
            assertEquals("Someone liked your comment", events.get(0).data._getContent());
            assertEquals("m-1", events.get(0).data._getMsgId());
            assertEquals(1066000086L, events.get(0).data.uid);
            assertEquals("like_news", events.get(0).data._getBlock());
        } finally {
            EventBusUtils.unregister(this);
        }
    }

    /** For the hotchat service the SDK keeps a Quill log: a message that arrives is written to its log file. */
    @Test
    public void receivedMessageIsWrittenToTheQuillLog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HCConfig config = new HCConfig();
        config.setServiceName("hotchat");
        config.setAlwaysKeepAlive(true);
        HCSDK.init(app, config);
        startImService(app);
        Connector.INSTANCE.sendMessage(new BaseMessage("{\"msg\":\"Hi\"}").setMessageId("m-9").setFrom("7").setTo("42"));
        await("message logged", () -> QuillHelper.fileList().size() == 1
                && QuillHelper.read(QuillHelper.fileList().get(0).getName()).contains(" Receiver msg -> m-9\n"));
    }

    /** Login checks its parameters first: an empty token fails as AUTH_FAILED; a full login succeeds and keeps the account. */
    @Test
    public void loginNeedsAccountAndToken() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HCConfig config = new HCConfig();
        config.setServiceName("hotchat");
        config.setAlwaysKeepAlive(true);
        HCSDK.init(app, config);
        startImService(app);
        final List<String> results = new ArrayList<>();
        HCLogin.Callback callback = new HCLogin.Callback() {
            @Override
            public void onSuccess() {
                results.add("OK");
            }

            @Override
            public void onFailure(HCLogin.ResultCode code) {
                results.add(code.name());
            }
        };
        HCLogin.INSTANCE.login(new ImLoginInfo("42", "", ImLoginInfo.LoginType.manual), new ImDevice(), callback);
        HCLogin.INSTANCE.login(new ImLoginInfo("42", "token-1", ImLoginInfo.LoginType.manual), new ImDevice(), callback);
        await("both logins answered", () -> {
            shadowOf(Looper.getMainLooper()).idle();
            return results.size() == 2;
        });
        assertEquals(java.util.Arrays.asList("AUTH_FAILED", "OK"), results);
        assertEquals("42", HCPrefUtils.getUid(app));
    }

    /** Whatever wakes the keep-alive receiver, it starts the IM push SDK: IMService starts and connects. */
    @Test
    public void daemonWakeUpStartsTheImService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new DaemonReceiver().onReceive(app, new Intent(Intent.ACTION_USER_PRESENT));
        startImService(app);
    }

    /** A broadcast to the IM push receiver starts KPush on the receiver's own thread, and with it IMService. */
    @Test
    public void imPushReceiverStartsKPushAndTheImService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new ImPushServiceReceiver().onReceive(app, new Intent("com.iqiyi.impush.action.START"));
        startImService(app);
    }

    /** IMService's BroadcastCenter hears the network go away and drops the connection state. */
    @Test
    public void lostNetworkResetsTheConnection() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HCConfig config = new HCConfig();
        config.setServiceName("hotchat");
        config.setAlwaysKeepAlive(true);
        HCSDK.init(app, config);
        startImService(app);

        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        assertEquals(6000, ConnState.INSTANCE.getState());
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        await("connection reset", () -> ConnState.INSTANCE.getState() == 6003); // INIT
    }
}
