/*
 * Runs a ticket fetch and a content send against FeedbackContentApi, each building its own client
 * through ApiFactory.builder. fetchFeedbackTicket posts the ticket it receives, and
 * sendFeedbackContent sends a ticket argument along with the content, contact and device details.
 * In both calls, the doOnNext and doOnError hooks post the event. The SafeObserver just subscribes
 * and leaves its callbacks empty.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.os.Build;

import com.iqiyi.datasource.network.reqapi.FeedbackContentApi;
import com.iqiyi.libraries.utils.AppUtils;

import org.teldetix.newslib.rx.SafeObserver;

import venus.StringDataBean;

/**
 * Sends feedback to a separate base URL (the setting feeds.api.host points it at another server,
 * as it does ApiConfig's hosts). The results go out as FeedbackEvent(taskId, ticket, reply).
 */
public class FeedbackSender {

    public static void fetchFeedbackTicket(final int taskId) {
        // The property is read on every call, so a change applies to the next request; when unset,
        // the default host is used.
        ApiFactory.builder().baseUrl(System.getProperty("feeds.api.host", "https://feedback.example")).create(FeedbackContentApi.class)
                .getTicket("json")
                .subscribeOn(RxSchedulers.scheduler())
                .observeOn(RxSchedulers.scheduler())
                .doOnNext(new FeedConsumer<StringDataBean>() {

                    @Override
                    public void accept(StringDataBean stringDataBean) throws Exception {
                        // The ticket fills the second slot and the reply slot stays null.
                        EventBusUtils.post(new FeedbackEvent(taskId, stringDataBean.data, null));
                    }
                })
                .doOnError(new FeedConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed fetch shows up as an event with a null ticket.
                        EventBusUtils.post(new FeedbackEvent(taskId, null, null));
                    }
                })
                .subscribe(new SafeObserver<StringDataBean>() {

                    // Subscribing starts the request; the hooks above have already posted the
                    // outcome, so these callbacks do nothing.
                    @Override
                    public void onResult(StringDataBean stringDataBean) {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }
                });
    }

    public static void sendFeedbackContent(final int taskId, Context context, String ticket,
                                           String content, String contact, String req_session,
                                           String page, String block, String network,
                                           String sessionId) {
        // The client id, app version name and Build.MODEL are read on the calling thread when this
        // method runs. The literal arguments and the null slot are sent unchanged.
        ApiFactory.builder().baseUrl(System.getProperty("feeds.api.host", "https://feedback.example")).create(FeedbackContentApi.class)
                .postFeedbackContent(content, "YOUR_FEEDBACK_APP_ID", contact, "2_33_322", req_session, page, block, "json", network, sessionId, ticket, null, ClientIdUtils.getClientId(context), AppUtils.getAppVersionName(), Build.MODEL)
                .subscribeOn(RxSchedulers.scheduler())
                .observeOn(RxSchedulers.scheduler())
                .doOnNext(new FeedConsumer<StringDataBean>() {
                    @Override
                    public void accept(StringDataBean stringDataBean) {
                        // The reply fills the third slot and the ticket slot stays null.
                        EventBusUtils.post(new FeedbackEvent(taskId, null, stringDataBean.data));
                    }
                })
                .doOnError(new FeedConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A failed send posts the same all-null event as a failed fetch; only
                        // taskId tells them apart.
                        EventBusUtils.post(new FeedbackEvent(taskId, null, null));
                    }
                })
                .subscribe(new SafeObserver<StringDataBean>() {
                    @Override
                    public void onResult(StringDataBean stringDataBean) {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }
                });
    }

}
