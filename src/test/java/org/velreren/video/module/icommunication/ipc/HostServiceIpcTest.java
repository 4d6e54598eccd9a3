package org.velreren.video.module.icommunication.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.iqiyi.feeds.HostServiceManager;
import com.iqiyi.feeds.ModuleCommunicationManager;
import com.iqiyi.feeds.PassportCommunication;
import com.iqiyi.passportsdk.model.PassportExBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * From the start: a module request from a process other than the host goes through HostService,
 * which reads it from a Parcel, asks the host's module and sends its answer back.
 */
@RunWith(RobolectricTestRunner.class)
public class HostServiceIpcTest {

    @Test
    public void requestReadFromAParcelIsAnsweredByTheHostModule() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, HostService.class);
        final IBinder host = Robolectric.setupService(HostService.class).onBind(intent);
        // the binder as another process holds it: no local interface, so each call goes through a Parcel
        IBinder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return host.transact(code, data, reply, flags);
            }
        };
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, HostService.class), remote);
        ModuleCommunicationManager.getInstance().setDebugMode(false);
        ModuleCommunicationManager.getInstance().setGlobalContext(app, false);

        // unbound: the first request only starts the connection
        assertNull(PassportCommunication.getInstance().fetchMessage(PassportExBean.obtain(100)));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(HostServiceManager.getInstance().isConnected());

        Object loggedIn = PassportCommunication.getInstance().fetchMessage(PassportExBean.obtain(100));
        assertEquals(Boolean.FALSE, loggedIn);
    }
}
