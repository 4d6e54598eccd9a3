package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.iqiyi.cable.CableProvider;

import java.lang.reflect.Proxy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * A call through an interface proxy reaches the implementation registered in the target process:
 * the binder comes from that process's CableProvider, and results come back sync or through a
 * IpcResultCallback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CableIpcTest {

    public interface Greeter {
        String greet(String name);

        void greetLater(String name, IpcResultCallback<String> callback);

        int count();
    }

    @Before
    public void startProvider() {
        // Android creates the process's providers before the application starts.
        Robolectric.setupContentProvider(CableProvider.class, "com.iqiyi.feeds.cable");
    }

    static Greeter proxyTo(String process) {
        return (Greeter) Proxy.newProxyInstance(Greeter.class.getClassLoader(), new Class[]{Greeter.class},
                new BinderInvocationHandler(process, Greeter.class.getName()));
    }

    @Test
    public void callReturnsTheRemoteResult() {
        CableBinderHolder.register(Greeter.class, new Greeter() {
            public String greet(String name) {
                return "hi " + name;
            }

            public void greetLater(String name, IpcResultCallback<String> callback) {
                callback.onResult("later " + name);
            }

            public int count() {
                throw new IllegalStateException();
            }
        });
        Greeter greeter = proxyTo("com.iqiyi.feeds");
        assertEquals("hi ann", greeter.greet("ann"));

        final String[] got = new String[1];
        greeter.greetLater("bob", new IpcResultCallback<String>() {
            @Override
            public void onResult(String result) {
                got[0] = result;
            }
        });
        ShadowLooper.idleMainLooper();
        assertEquals("later bob", got[0]);

        // A failing remote call answers with the type's default value.
        assertEquals(0, greeter.count());
    }

    @Test
    public void processWithoutProviderAnswersDefaults() {
        Greeter greeter = proxyTo("com.iqiyi.feeds:nowhere");
        assertNull(greeter.greet("ann"));
        assertEquals(0, greeter.count());
    }
}
