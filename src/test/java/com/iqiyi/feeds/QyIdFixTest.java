/*
 * Tests the QyId fix, in which QyIdFixManager adds fix parameters to outgoing feed requests until
 * a usable QyId is saved. The test subscribes itself on the event bus to catch the
 * QyIdChangedEvent. paramsFor builds a request for a path and collects the parameters the manager
 * adds. Preferences and the manager must be initialised before the first check, and the test
 * unsubscribes at the end.
 */
package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.iqiyi.datasource.qyidfix.QyIdChangedEvent;
import com.iqiyi.spkit.SPKit;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * Until the server hands back a usable QyId, feed requests carry the fix parameters; the QyId it
 * returns is stored, announced, and ends the fixing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QyIdFixTest {
    /**
     * Holds the QyId from the last change event the subscriber received.
     */
    private String changedTo;

    @Subscribe
    public void onQyIdChanged(QyIdChangedEvent event) {
        changedTo = event.qyid;
    }

    private static Map<String, String> paramsFor(String path) {
        Map<String, String> params = new HashMap<>();
        // Only the path decides which parameters are added; the host is loopback and no request is
        // sent.
        QyIdFixManager.getInstance().addFixParams(new Request.Builder().url("http://127.0.0.1" + path).build(), params);
        return params;
    }

    @Test
    public void feedRequestsAskForAQyIdUntilAUsableOneComesBack() {
        // Starts from fresh process state, so the manager begins without a stored QyId.
        ScreenApiServer.freshProcess();
        Application app = RuntimeEnvironment.getApplication();
        SPKit.getInstance().init(app);
        QyIdFixManager.getInstance().init(app, true);
        EventBusUtils.register(this);

        assertEquals("1", paramsFor("/api/haoduo/v1/recommendation/feeds").get("needBiCheck"));
        assertTrue(paramsFor("/api/haoduo/v1/dynamic").containsKey("macForQyid"));
        // A path outside the feed APIs gets no fix parameters.
        assertTrue(paramsFor("/api/news/v1/history").isEmpty());

        QyIdFixManager.getInstance().saveRemoteQyId("0000000000000000");
        assertTrue(paramsFor("/api/haoduo/v1/dynamic").containsKey("needBiCheck"));

        String qyId = "a1b2c3d4e5f60718293a4b5c6d7e8f90";
        // Saving a usable QyId stores it, posts the change event and stops the fix parameters.
        QyIdFixManager.getInstance().saveRemoteQyId(qyId);
        assertEquals(qyId, changedTo);
        assertEquals(qyId, QyIdUtils.getQiyiId(app));
        assertFalse(paramsFor("/api/haoduo/v1/dynamic").containsKey("needBiCheck"));
        // Unregistering keeps later tests from delivering events to this instance.
        EventBusUtils.unregister(this);
    }
}
