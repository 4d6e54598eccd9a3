/*
 * Routes push events from several vendor channels, started through startService, to a helper for
 * each channel. Each static starter puts the raw message, plus a description for the Mi channel,
 * into an intent with one action. onHandleIntent matches that action and calls the matching
 * handler. Handlers create their helper on first use and keep it in a field, and the Arrived and
 * Clicked Action classes read that field back through their service reference. Pass-through and
 * connect events call the helper directly. Normal and clicked events are parsed through
 * observeMessage, and the Action then runs inside an Rx chain that onHandleIntent does not wait
 * for.
 */
package com.iqiyi.news.ui.push;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.iqiyi.App;
import com.iqiyi.news.FmPushHelper;
import com.iqiyi.news.HwPushHelper;
import com.iqiyi.news.IqiyiPushHelper;
import com.iqiyi.news.MiPushHelper;
import com.iqiyi.news.BaseSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import venus.push.PushConst;

@Deprecated
public class PushMessageHandlerService extends IntentService implements PushConst {

    /**
     * Package-visible so the Mi, FM and HW Action classes can reach the helpers built here. Each
     * field stays null until the first handler for its channel runs.
     */
    MiPushHelper miPushHelper;
    IqiyiPushHelper iqiyiPushHelper;
    FmPushHelper fmPushHelper;
    HwPushHelper hwPushHelper;

    private static final String ACTION_RECEIVE_PASS_THROUGH_MI = "com.iqiyi.news.ui.push.action.receive_pass_through_mi";
    private static final String ACTION_RECEIVE_NORMAL_MI = "com.iqiyi.news.ui.push.action.receive_normal_mi_push";
    private static final String ACTION_MI_PUSH_CLICKED = "com.iqiyi.news.ui.push.action.mi_push_clicked";

    private static final String ACTION_RECEIVE_PASS_THROUGH_FM = "com.iqiyi.news.ui.push.action.receive_pass_through_fm";
    private static final String ACTION_RECEIVE_NORMAL_FM = "com.iqiyi.news.ui.push.action.receive_normal_fm_push";
    private static final String ACTION_FM_PUSH_CLICKED = "com.iqiyi.news.ui.push.action.fm_push_clicked";

    private static final String ACTION_RECEIVE_PASS_THROUGH_HW = "com.iqiyi.news.ui.push.action.receive_pass_through_hw";
    private static final String ACTION_RECEIVE_NORMAL_HW = "com.iqiyi.news.ui.push.action.receive_normal_hw_push";
    private static final String ACTION_HW_PUSH_CLICKED = "com.iqiyi.news.ui.push.action.hw_push_clicked";

    private static final String ACTION_RECEIVE_IQIYI = "com.iqiyi.news.ui.push.action.receive_iqiyi";
    private static final String ACTION_IQIYI_PUSH_CONNECTED= "com.iqiyi.news.ui.push.action.iqiyi_push_connected";

    /**
     * Only the Mi starters fill EXTRA_MESSAGE_DESCRIPTION. For FM and HW intents getStringExtra
     * returns null, so those handlers receive a null description.
     */
    private static final String EXTRA_MESSAGE = "com.iqiyi.news.ui.push.extra.MESSAGE";
    private static final String EXTRA_MESSAGE_DESCRIPTION = "com.iqiyi.news.ui.push.extra.MESSAGE_DESCRIPTION";

    public PushMessageHandlerService() {
        super("PushMessageHandlerService");
    }

    /**
     * Carries no extras, and onHandleIntent routes it to onIqiyiPushConnected.
     */
    public static void startActionIQIYIPushConnected(Context context) {
        Intent intent = new Intent(context, PushMessageHandlerService.class);
        intent.setAction(ACTION_IQIYI_PUSH_CONNECTED);
        // startService leads to onHandleIntent on the IntentService worker thread, which handles
        // intents one after another.
        context.startService(intent);
    }

    public static void startActionIQIYIPushReceived(Context context, String msgString) {
        Intent intent = new Intent(context, PushMessageHandlerService.class);
        intent.setAction(ACTION_RECEIVE_IQIYI);
        intent.putExtra(EXTRA_MESSAGE, msgString);
        context.startService(intent);
    }

    public static void startActionNormalFmPushClicked(Context context, String msgString) {
        Intent intent = new Intent(context, PushMessageHandlerService.class);
        intent.setAction(ACTION_FM_PUSH_CLICKED);
        intent.putExtra(EXTRA_MESSAGE, msgString);
        context.startService(intent);
    }

    public static void startActionNormalFmPushReceived(Context context, String msgString) {
        Intent intent = new Intent(context, PushMessageHandlerService.class);
        intent.setAction(ACTION_RECEIVE_NORMAL_FM);
        intent.putExtra(EXTRA_MESSAGE, msgString);
        context.startService(intent);
    }

    public static void startActionNormalHwPushClicked(Context context, String msgString) {
        Intent intent = new Intent(context, PushMessageHandlerService.class);
        intent.setAction(ACTION_HW_PUSH_CLICKED);
        intent.putExtra(EXTRA_MESSAGE, msgString);
        context.startService(intent);
    }

    @Deprecated
    public static void startActionNormalHwPushReceived(Context context, String msgString) {
        Intent intent = new Intent(context, PushMessageHandlerService.class);
        intent.setAction(ACTION_RECEIVE_NORMAL_HW);
        intent.putExtra(EXTRA_MESSAGE, msgString);
        context.startService(intent);
    }

    /**
     * The Mi starters also carry the description, which the Mi handlers set on miPushHelper before
     * they hand it the message.
     */
    public static void startActionNormalMiPushClicked(Context context, String msgString, String descriptionString) {
        Intent intent = new Intent(context, PushMessageHandlerService.class);
        intent.setAction(ACTION_MI_PUSH_CLICKED);
        intent.putExtra(EXTRA_MESSAGE, msgString);
        intent.putExtra(EXTRA_MESSAGE_DESCRIPTION, descriptionString);
        context.startService(intent);
    }


    public static void startActionNormalMiPushReceived(Context context, String msgString, String descriptionString) {
        Intent intent = new Intent(context, PushMessageHandlerService.class);
        intent.setAction(ACTION_RECEIVE_NORMAL_MI);
        intent.putExtra(EXTRA_MESSAGE, msgString);
        intent.putExtra(EXTRA_MESSAGE_DESCRIPTION, descriptionString);
        context.startService(intent);
    }

    public static void startActionPassThroughFmPushReceived(Context context, String msgString) {
        Intent intent = new Intent(context, PushMessageHandlerService.class);
        intent.setAction(ACTION_RECEIVE_PASS_THROUGH_FM);
        intent.putExtra(EXTRA_MESSAGE, msgString);
        context.startService(intent);
    }

    public static void startActionPassThroughHwPushReceived(Context context, String msgString) {
        Intent intent = new Intent(context, PushMessageHandlerService.class);
        intent.setAction(ACTION_RECEIVE_PASS_THROUGH_HW);
        intent.putExtra(EXTRA_MESSAGE, msgString);
        context.startService(intent);
    }

    public static void startActionPassThroughMiPushReceived(Context context, String msgString, String descriptionString) {
        Intent intent = new Intent(context, PushMessageHandlerService.class);
        intent.setAction(ACTION_RECEIVE_PASS_THROUGH_MI);
        intent.putExtra(EXTRA_MESSAGE, msgString);
        intent.putExtra(EXTRA_MESSAGE_DESCRIPTION, descriptionString);
        context.startService(intent);
    }

    /**
     * Either iQIYI handler can be the first to run, so each one creates the helper if it is
     * missing.
     */
    void onIqiyiPushConnected() {
        if (iqiyiPushHelper == null) {
            iqiyiPushHelper = new IqiyiPushHelper();
        }

        iqiyiPushHelper.onConnected(App.get());
    }

    void onIqiyiPushReceived(String msgString) {

        if (iqiyiPushHelper == null) {
            iqiyiPushHelper = new IqiyiPushHelper();
        }

        iqiyiPushHelper.onPassThrough(App.get(), msgString);
    }

    void onPassThroughMiPushReceived(String msgString, String descriptionString) {

        if (miPushHelper == null) {
            miPushHelper = new MiPushHelper();
        }
        // The description from the current intent is set on the shared helper before the message
        // is handed over.
        miPushHelper.setDescription(descriptionString);
        miPushHelper.onPassThrough(App.get(), msgString);
    }

    void onNormalMiPushReceived(String msgString, String descriptionString) {

        if (miPushHelper == null) {
            miPushHelper = new MiPushHelper();
        }

        miPushHelper.setDescription(descriptionString);
        // observeMessage yields the parsed message, MiPushArrivedAction runs on an io thread, and
        // BaseSubscriber ends the chain. onHandleIntent returns right after subscribing, without
        // waiting for the chain.
        miPushHelper.observeMessage(msgString).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .doOnNext(new MiPushArrivedAction(this)).subscribe(new BaseSubscriber());

    }

    void onMiPushClicked(String msgString, String descriptionString) {
        if (miPushHelper == null) {
            miPushHelper = new MiPushHelper();
        }

        miPushHelper.setDescription(descriptionString);

        // Same chain as the normal Mi case, except that MiPushClickedAction reports a click
        // instead of an arrival.
        miPushHelper.observeMessage(msgString).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .doOnNext(new MiPushClickedAction(this)).subscribe(new BaseSubscriber());

    }

    void onPassThroughFmPushReceived(String msgString, String descriptionString) {

        if (fmPushHelper == null) {
            fmPushHelper = new FmPushHelper();
        }

        // descriptionString is null for every FM intent, because no FM starter puts a description.
        fmPushHelper.setDescription(descriptionString);
        fmPushHelper.onPassThrough(App.get(), msgString);
    }

    void onNormalFmPushReceived(String msgString, String descriptionString) {

        if (fmPushHelper == null) {
            fmPushHelper = new FmPushHelper();
        }

        fmPushHelper.setDescription(descriptionString);
        // Same shape as the Mi chain, with FmPushArrivedAction reading fmPushHelper through this
        // service.
        fmPushHelper.observeMessage(msgString).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .doOnNext(new FmPushArrivedAction(this)).subscribe(new BaseSubscriber());

    }

    void onFmPushClicked(String msgString, String descriptionString) {
        if (fmPushHelper == null) {
            fmPushHelper = new FmPushHelper();
        }

        fmPushHelper.setDescription(descriptionString);

        // The subscription to observeMessage is made on the main thread, and observeOn(io) then
        // moves FmPushClickedAction to an io thread.
        fmPushHelper.observeMessage(msgString).subscribeOn(AndroidSchedulers.mainThread()).observeOn(Schedulers.io())
                .doOnNext(new FmPushClickedAction(this)).subscribe(new BaseSubscriber());
    }

    void onPassThroughHwPushReceived(String msgString, String descriptionString) {
        if (hwPushHelper == null) {
            hwPushHelper = new HwPushHelper();
        }

        // No description is set for HW pass-through or normal HW messages. Only onHwPushClicked
        // calls setDescription, and its value is null because the HW starters put none.
        hwPushHelper.onPassThrough(App.get(), msgString);
    }

    void onNormalHwPushReceived(String msgString, String descriptionString) {

        if (hwPushHelper == null) {
            hwPushHelper = new HwPushHelper();
        }

        // As in onFmPushClicked, the subscription is made on the main thread and
        // HwPushArrivedAction runs on io.
        hwPushHelper.observeMessage(msgString).subscribeOn(AndroidSchedulers.mainThread()).observeOn(Schedulers.io())
                .doOnNext(new HwPushArrivedAction(this)).subscribe(new BaseSubscriber());

    }

    void onHwPushClicked(String msgString, String descriptionString) {
        if (hwPushHelper == null) {
            hwPushHelper = new HwPushHelper();
        }
        hwPushHelper.setDescription(descriptionString);

        // HwPushClickedAction reads hwPushHelper from this service, and the null check above
        // ensures the field is set before the chain is built.
        hwPushHelper.observeMessage(msgString).subscribeOn(AndroidSchedulers.mainThread()).observeOn(Schedulers.io())
                .doOnNext(new HwPushClickedAction(this)).subscribe(new BaseSubscriber());

    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // A null intent, or one whose action matches none of the constants, is ignored without
        // logging.
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_RECEIVE_PASS_THROUGH_MI.equals(action)) {
                // Every branch reads both extras, even for channels whose starters never set the
                // description.
                onPassThroughMiPushReceived(intent.getStringExtra(EXTRA_MESSAGE),
                        intent.getStringExtra(EXTRA_MESSAGE_DESCRIPTION));
            } else if (ACTION_RECEIVE_NORMAL_MI.equals(action)) {

                onNormalMiPushReceived(intent.getStringExtra(EXTRA_MESSAGE),
                        intent.getStringExtra(EXTRA_MESSAGE_DESCRIPTION));
            } else if (ACTION_MI_PUSH_CLICKED.equals(action)) {

                onMiPushClicked(intent.getStringExtra(EXTRA_MESSAGE),
                        intent.getStringExtra(EXTRA_MESSAGE_DESCRIPTION));
            } else if (ACTION_RECEIVE_PASS_THROUGH_FM.equals(action)) {

                onPassThroughFmPushReceived(intent.getStringExtra(EXTRA_MESSAGE),
                        intent.getStringExtra(EXTRA_MESSAGE_DESCRIPTION));
            } else if (ACTION_RECEIVE_NORMAL_FM.equals(action)) {

                onNormalFmPushReceived(intent.getStringExtra(EXTRA_MESSAGE),
                        intent.getStringExtra(EXTRA_MESSAGE_DESCRIPTION));
            } else if (ACTION_FM_PUSH_CLICKED.equals(action)) {

                onFmPushClicked(intent.getStringExtra(EXTRA_MESSAGE),
                        intent.getStringExtra(EXTRA_MESSAGE_DESCRIPTION));
            }else if (ACTION_RECEIVE_PASS_THROUGH_HW.equals(action)) {

                onPassThroughHwPushReceived(intent.getStringExtra(EXTRA_MESSAGE),
                        intent.getStringExtra(EXTRA_MESSAGE_DESCRIPTION));

            }else if (ACTION_RECEIVE_NORMAL_HW.equals(action)) {

                onNormalHwPushReceived(intent.getStringExtra(EXTRA_MESSAGE),
                        intent.getStringExtra(EXTRA_MESSAGE_DESCRIPTION));
            } else if (ACTION_HW_PUSH_CLICKED.equals(action)) {

                onHwPushClicked(intent.getStringExtra(EXTRA_MESSAGE),
                        intent.getStringExtra(EXTRA_MESSAGE_DESCRIPTION));

            }else if(ACTION_RECEIVE_IQIYI.equals(action)){

                onIqiyiPushReceived(intent.getStringExtra(EXTRA_MESSAGE));
            }else if(ACTION_IQIYI_PUSH_CONNECTED.equals(action)){

                onIqiyiPushConnected();
            }

        }
    }

}
