package com.iqiyi.news;

import android.app.Application;

import com.iqiyi.feeds.SignInterceptor;
import com.iqiyi.passportsdkagent.client.PassportUtil;

import org.greenrobot.eventbus.BaseEvent;
import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * The older version's holder of the app context and request signing: the live
 * com.iqiyi.feeds.AppContextHolder and SignInterceptor; and its requests that answer with an event.
 */
public class AppContextHolder {

    public static void init(Application application) {
        com.iqiyi.feeds.AppContextHolder.init(application);
    }

    public static String sign(String deviceId, String platform, String timestamp) {
        return SignInterceptor.hash(deviceId, platform, timestamp);
    }

    /** The signed-in user's cookie as a request's query parameter. */
    public static Map<String, String> getAuthCookie() {
        Map<String, String> params = new HashMap<>();
        params.put("authcookie", PassportUtil.getAuthcookie());
        return params;
    }

    /**
     * Runs the request in the background and posts an event of the given class with its answer
     * (or with success false on an error) under the task id.
     */
    @SuppressWarnings("unchecked")
    public static <E extends BaseEvent> void execute(final int taskId, final Class<E> eventClass, ObservableRequest request) {
        request.createObservable().subscribeOn(Schedulers.io()).subscribe(new Subscriber<Object>() {
            @Override
            public void onNext(Object data) {
                post(data, true);
            }

            @Override
            public void onError(Throwable e) {
                post(null, false);
            }

            @Override
            public void onCompleted() {
            }

            void post(Object data, boolean success) {
                try {
                    E event = eventClass.newInstance();
                    event.taskId = taskId;
                    event.data = data;
                    event.success = success;
                    EventBus.getDefault().post(event);
                } catch (ReflectiveOperationException ignored) {
                }
            }
        });
    }
}
