package com.iqiyi.news.mq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;

import com.iqiyi.apmq.msg.ProcessInfo;
import com.iqiyi.news.MQBundleHelper;
import com.iqiyi.news.MQManager;
import com.iqiyi.news.MQMessageHandler;
import com.iqiyi.news.mq.msg.MQMessage;
import com.iqiyi.news.mq.msg.MQReply;
import com.iqiyi.news.mq.util.ProcessUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The older version's message queue: a process connects through the providers of the manifest
 * and gets the context to send to; the host hands a message on to the process it targets.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewsMQProviderTest {

    private final List<MQMessage> received = new ArrayList<>();
    private final MQMessageHandler subscriber = msg -> {
        received.add(msg);
        return new MQReply(1, "got " + msg.data.getInt("coins"));
    };

    @After
    public void tearDown() {
        MQManager.getInstance().setHandlerRouter(null);
    }

    private static MQReply connect(String authority, MQMessage msg) {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Bundle params = new Bundle();
        if (msg != null) {
            MQBundleHelper.writeParcelable(params, MQProvider.EXTRA_PARAMS, MQProvider.EXTRA_BINDER, msg);
        }
        Bundle result = resolver.call(Uri.parse("content://" + authority), MQProvider.METHOD_CONNECT, null, params);
        return (MQReply) MQBundleHelper.readParcelable(result, MQProvider.EXTRA_REPLY, MQProvider.EXTRA_BINDER);
    }

    private static MQMessage coins(ProcessInfo target, int coins) {
        Bundle data = new Bundle();
        data.putInt("coins", coins);
        MQMessage msg = new MQMessage("coins", data);
        msg.targetProcess = target;
        return msg;
    }

    /** The context a reply hands over, used as another process would: through its binder. */
    private static MQReply send(MQReply connected, MQMessage msg) {
        return new MQBinderContext$Proxy(connected.mqContext.asBinder()).handleMessage(msg);
    }

    @Test
    public void messageReachesSubscribersInThisAndInAnotherProcess() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        ProcessInfo plugin = new ProcessInfo(pkg + ":plugin");

        // The plugin process connects to the host with its own end of the queue.
        MQMessage hello = new MQMessage();
        hello.senderProcess = plugin;
        hello.targetProcess = plugin;
        hello.senderContext = new MQContextImpl(msg -> "coins".equals(msg.action) ? subscriber : null);
        assertEquals(1, connect("com.iqiyi.news.mq.host", hello).code);

        // The main process sends to the plugin process through the host.
        MQReply reply = send(connect("com.iqiyi.news.mq.host", coins(plugin, 120)), coins(plugin, 120));
        assertEquals(1, reply.code);
        assertEquals("got 120", reply.message);

        // And to a subscriber of its own process.
        MQManager.getInstance().setHandlerRouter(msg -> subscriber);
        reply = send(connect("com.iqiyi.news.mq.dgo", coins(ProcessUtil.getCurrentProcess(), 30)),
                coins(ProcessUtil.getCurrentProcess(), 30));
        assertEquals("got 30", reply.message);

        assertEquals(2, received.size());
        assertEquals(plugin, received.get(0).targetProcess);
        assertEquals(120, received.get(0).data.getInt("coins"));
    }

    @Test
    public void unconnectedOrUnhandledMessagesAreAnsweredWithErrors() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        ProcessInfo dgo = new ProcessInfo(pkg + ":dgo");

        // A provider of another process hands out no context for it; the host relays, and no
        // process has connected under that name.
        assertEquals(null, connect("com.iqiyi.news.mq.plugin", coins(dgo, 1)).mqContext);
        MQReply reply = send(connect("com.iqiyi.news.mq.host", coins(dgo, 1)), coins(dgo, 1));
        assertEquals(-4, reply.code);

        // This process without a handler for the message.
        MQReply connected = connect("com.iqiyi.news.mq.plugin", coins(ProcessUtil.getCurrentProcess(), 1));
        assertSame(MQManager.getInstance().getLocalContext(), connected.mqContext);
        assertEquals(-3, send(connected, coins(ProcessUtil.getCurrentProcess(), 1)).code);

        try {
            connect("com.iqiyi.news.mq.host", null);
            fail("a connect without a message");
        } catch (IllegalArgumentException expected) {
        }
        assertEquals(0, received.size());
    }
}
