package com.iqiyi.feeds;

import com.iqiyi.passportsdk.model.UserInfo;

import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Holds the logged-in user of this process. It is loaded once from the user store at passport
 * start and written back there on every update; readers of several fields take the read lock so
 * an update cannot interleave.
 */
public class UserSessionManager {
    private static final UserSessionManager INSTANCE = new UserSessionManager();

    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    private UserStore store;
    private UserInfo currentUser = new UserInfo();

    public static UserSessionManager getInstance() {
        return INSTANCE;
    }

    public void loadUserInfo(UserStore userStore) {
        lock.writeLock().lock();
        try {
            store = userStore;
            UserInfo stored = userStore == null ? null : userStore.getUserInfo();
            currentUser = stored == null ? new UserInfo() : stored;
        } finally {
            lock.writeLock().unlock();
        }
    }

    public UserInfo getCurrentUser() {
        lock.readLock().lock();
        try {
            return currentUser;
        } finally {
            lock.readLock().unlock();
        }
    }

    /** Replaces the user (null means logged out) and persists it; both kinds of change are stored alike, a user's own (userInteraction) is announced. */
    public void updateUser(UserInfo info, boolean userInteraction) {
        UserInfo lastUser;
        UserInfo newUser;
        lock.writeLock().lock();
        try {
            lastUser = currentUser;
            currentUser = info == null ? new UserInfo() : info;
            newUser = currentUser;
            if (store != null) {
                store.setUserInfo(currentUser);
            }
        } finally {
            lock.writeLock().unlock();
        }
        // UserInfoTracker (and UserTrackerService for other processes) hear the change here.
        android.content.Context context = PassportFacade.getAppContext();
        if (context != null) {
            android.content.Intent intent = new android.content.Intent(com.iqiyi.passportsdk.internal.ipc.UserTrackerService.ACTION_CURRENT_USER_CHANGED);
            intent.putExtra(com.iqiyi.passportsdk.internal.ipc.UserTrackerService.EXTRA_NEW_USER, newUser);
            intent.putExtra(com.iqiyi.passportsdk.internal.ipc.UserTrackerService.EXTRA_LAST_USER, lastUser);
            android.support.v4.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            // The web pages get the new user's cookies; a user's own login is announced to the app.
            LoginManager.getInstance().syncH5Login(lastUser.getAuth(), newUser, userInteraction);
        }
    }

    public ReentrantReadWriteLock.ReadLock getReadLock() {
        return lock.readLock();
    }
}
