/*
 * A bound service that exposes an IPingbackManager binder to clients. Clients' start() and stop()
 * calls drive a shared reference count, and registered listeners hear about the foreground and
 * background transitions. reportPingback and flush pass straight through to the sink taken from
 * PingbackHelper.actPingback(). onCreate fills both fields, and every stub that onBind returns
 * acts on that same state.
 */
package com.iqiyi.pingbackapi.pingback;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.iqiyi.feeds.LevelLogger;
import com.iqiyi.feeds.NotificationSettings;
import com.iqiyi.feeds.PingBackSink;
import com.iqiyi.feeds.PingbackHelper;
import com.iqiyi.qiyipingback.api.AppStateChangeListener;
import com.iqiyi.qiyipingback.api.IPingbackManager;
import com.iqiyi.qiyipingback.base.PingBackData;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class PingbackManagerService extends Service {

	/**
	 * Created in onCreate and shared by every bound stub, so the count and the listeners are
	 * service-wide rather than per client.
	 */
	AppStateTracker mStateTracker;
	final String logTag = PingbackManagerService.class.getSimpleName();

	/**
	 * Taken from actPingback().sink in onCreate; reportPingback and flush delegate to it.
	 */
	PingBackSink pingbackSender;

	class AppStateTracker {
		AtomicInteger refCount = new AtomicInteger(0);

		/**
		 * The first start() (count 0 to 1) reports foreground and later ones stay silent; for
		 * example, two clients starting gives counts 1 then 2 with a single dispatch(true).
		 */
		public void appEnter() {
			refCount.incrementAndGet();
			if (refCount.get() == 1) {
				dispatchState(true);
			}
		}

		/**
		 * A HashSet, so registering the same listener twice keeps one entry and it is notified
		 * once per change.
		 */
		Set<AppStateChangeListener> listeners = new HashSet<>();

		public void addListener(AppStateChangeListener listener) {
			if (listener != null) {
				listeners.add(listener);
			}
		}

		void dispatchState(boolean isForeground) {
			if (listeners == null) {
				return;
			}
			// The flag is written to NotificationSettings before any listener runs, so listeners
			// already see the new state there.
			NotificationSettings.getInstance().appForeground = isForeground;
			// Iterating a copy lets a listener add or remove listeners inside its callback without
			// breaking this loop.
			for (AppStateChangeListener listener : new HashSet<>(listeners)) {
				if (listener != null) {
					listener.onAppStateChanged(isForeground);
				} else {
					listeners.remove(listener);
				}

			}
		}

		public void appExit() {
			// The guard keeps the count from going negative; an extra stop() at 0 leaves it at 0
			// and still dispatches background again.
			if (refCount.get() >= 1) {
				refCount.decrementAndGet();
			}
			if (refCount.get() <= 0) {
				refCount.set(0);
				// For example, count 2 and then two stop() calls gives 1 (no dispatch) and then 0,
				// which dispatches false.
				dispatchState(false);
			}
		}

		public void removeListener(AppStateChangeListener listener) {
			if (listener != null) {
				listeners.remove(listener);
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {


		// Each bind gets a fresh stub, but all stubs share mStateTracker and pingbackSender.
		IPingbackManager.Stub stub = new IPingbackManager.Stub() {

			@Override
			public void start() throws RemoteException {
				// Each start() counts as one entry for the tracker; the first one reports
				// foreground.
				mStateTracker.appEnter();
			}

			@Override
			public void addAppStateChangeListener(AppStateChangeListener listener)
					throws RemoteException {
				mStateTracker.addListener(listener);
			}

			@Override
			public void reportPingback(PingBackData data) throws RemoteException {
				// Times only the add2 call and logs the elapsed milliseconds.
				long s = System.currentTimeMillis();
				pingbackSender.add2(data);
				LevelLogger.logObject(logTag, "send cost time "+(System.currentTimeMillis()-s));
			}

			@Override
			public void stop() throws RemoteException {
				mStateTracker.appExit();
			}

			@Override
			public void removeAppStateChangeListener(AppStateChangeListener listener)
					throws RemoteException {
				mStateTracker.removeListener(listener);
			}

			@Override
			public void flush() throws RemoteException {
				pingbackSender.flush();
			}
		};
		return stub;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mStateTracker = new AppStateTracker();
		// The service cannot be created until actPingback() has been initialised; otherwise
		// onCreate throws IllegalArgumentException.
		if (PingbackHelper.actPingback() == null) {
			throw new IllegalArgumentException("init pingbackapiPb first");
		}
		pingbackSender = PingbackHelper.actPingback().sink;
	}

}
