/*
 * Owns the app's database store, built from DbModelProvider's model into a file named "wow_box_db"
 * under the app's database directory. init must run first to record the application context and
 * debug flag. getInstance then builds the store lazily on first use, and boxFor, getBoxStore,
 * runAsync and clearAll all reach it through getInstance.
 */
package com.iqiyi.feeds;

import android.content.Context;

import java.util.Collection;

import io.objectbox.BoxStore;
import io.objectbox.TxCallback;
import io.objectbox.android.AndroidObjectBrowser;

public class ObjectBoxHolder {
    private static final String TAG = "afg";
    private static volatile ObjectBoxHolder instance;
    private static Context appContext;
    BoxRepository store;
    private static boolean debug;

    private ObjectBoxHolder(Context context,boolean debug) {
        store = new BoxRepository(DbModelProvider.createModel().databaseFile(context.getDatabasePath("wow_box_db")).androidContext(context).build());
        // debug is read only when the first instance is built, so a later init with another value
        // does not affect a store that already exists.
        if (debug){
            boolean started = new AndroidObjectBrowser(store.getStore()).start(context);
            LevelLogger.logObject(TAG,"ObjectBrowser start: "+started);
        }
    }

    public static ObjectBoxHolder getInstance(){
        // Calling getInstance, or any static helper that uses it, before init has received a
        // non-null context throws IllegalStateException.
        if (appContext==null){
            throw new IllegalStateException("you need call init first");
        }
        if (instance == null) {
            synchronized (ObjectBoxHolder.class) {
                if (instance == null) {
                    instance = new ObjectBoxHolder(appContext,debug);
                }
            }
        }
        return instance;
    }

    public static <T> Box<T> boxFor(Class<T> clazz){
        return getInstance().store.query(clazz);
    }

    public static void init(Context context,boolean debug){
        // A null context is ignored and leaves any earlier context in place, but the debug flag is
        // still overwritten.
        if (context!=null){
            appContext = context.getApplicationContext();
        }
        ObjectBoxHolder.debug = debug;
    }

    /**
     * Exceptions from the runnable are logged and rethrown inside the transaction body, so the
     * transaction is aborted and none of its writes are kept. The completion callback
     * ignores the result.
     */
    public static void runAsync(final Runnable runnable){
        getBoxStore().runInTxAsync(new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } catch (Exception e) {
                    e.printStackTrace();
                    throw e;
                }
            }
        }, new TxCallback<Void>() {
            @Override
            public void txFinished(Void result, Throwable error) {

            }
        });
    }

    public static BoxStore getBoxStore(){
        return getInstance().store.getStore();
    }

    public void clearAll(){
       BoxStore boxStore = getBoxStore();
        Collection<Class<?>> classes = boxStore.getAllEntityClasses();
        // Empties every registered entity type, one box at a time, through boxFor.
        for (Class clazz:classes){
            boxFor(clazz).removeAll();
        }
    }
}
