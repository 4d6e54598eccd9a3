/*
 * Runs a follow or unfollow request for one Followable. doSubscribe works out the status from the
 * current follow state and reports an early failure as a FollowManager follow event. Otherwise it
 * hands off to subscribeCheckLogin, which wraps the call in a join point for the login aspect.
 * handleSubscribeResult takes the helper and the same arguments, blocks following oneself and
 * calls changeSubscription. Shared state ties these together: requestCode tags every posted event,
 * and callback receives state and result notices. The helper subscribes to EventBus so a cancelled
 * login can post a result; unregisterEventBus detaches it and clears context, callback and
 * followable.
 */
package com.iqiyi.feeds.ui.subscribe.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.iqiyi.App;
import com.iqiyi.feeds.ArgBoxer;
import com.iqiyi.feeds.EventBusUtils;
import com.iqiyi.feeds.FollowManager;
import com.iqiyi.feeds.JoinPoint;
import com.iqiyi.feeds.JoinPointFactory;
import com.iqiyi.feeds.NetworkMonitor;
import com.iqiyi.feeds.R;
import com.iqiyi.feeds.SubscribeHelperTask;
import com.iqiyi.passportsdkagent.aspect.LoginAspect;
import com.iqiyi.passportsdkagent.aspect.LoginParamProvider;
import com.iqiyi.passportsdkagent.aspect.NeedLogin;
import com.iqiyi.passportsdkagent.client.PassportUtil;
import com.iqiyi.passportsdkagent.client.login.LoginCancelEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.teldetix.android.widgets.TextToast;

import venus.wemedia.Followable;

public class SubscribeHelper implements LoginParamProvider {

    /**
     * onFollowStateChanged gets 0 when the entity is already followed and 1 otherwise.
     * onFollowResult gets 0 when followed is true and 1 otherwise. onSelfFollowBlocked fires when
     * the entity id equals the user id.
     */
    public interface SubscribeCallback {
        void onFollowResult(int followResult);

        void onFollowStateChanged(int followStatus);

        void onSelfFollowBlocked();
    }

    Followable followable;
    SubscribeCallback callback;

    Context context;
    public int requestCode;
    private int followStatus;

    boolean pendingFlag = false;
    /**
     * rpage and ce reach the login aspect through getRpage and getCe; they stay empty strings
     * until setRpageInfo sets them.
     */
    String rpage = "";
    String block = "";
    String rseat = "";
    String ce = "";

    String fromPage;
    String fromBlock;
    String fromRseat;
    long sourceId;

    /**
     * Registers on EventBus by default. A helper built with false misses login cancel events until
     * registerEventBus is called.
     */
    public SubscribeHelper() {
        this(true);
    }

    public SubscribeHelper(boolean registerBus) {
        if (registerBus) {
            EventBusUtils.register(this);
        }
    }

    public void registerEventBus() {
        // Any exception from registering, such as a repeat registration, is printed and swallowed
        // instead of being thrown to the caller.
        try {
            EventBusUtils.register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A cancelled login posts result 2 with status 1 for the current requestCode. Nothing is
     * posted while followable is unset.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnReceiveLoginCancelEvent(LoginCancelEvent event) {
        if (followable == null) {
            return;
        }
        FollowManager.getInstance().postFollowEvent(requestCode, followable.getEntityId(),
                1, 2, followable);
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public String getRpage() {
        return rpage;
    }

    @Override
    public String getCe() {
        return ce;
    }

    void subscribeWithType(int type, final boolean followed, final boolean autoFollow) {
        // requestCode is set before the work starts, so every event from this run carries this
        // type, including a later login cancel.
        requestCode = type;
        doSubscribe(followed, autoFollow);
    }

    public void subscribe(Context context, int type, final boolean followed, final boolean autoFollow) {
        // The context is kept for getContext, which the login aspect reads through
        // LoginParamProvider.
        this.context = context;
        subscribeWithType(type, followed, autoFollow);
    }

    public void setCallback(SubscribeCallback callback) {
        this.callback = callback;
    }

    public void setStatInfo(String fromPage, String fromBlock, String fromRseat, long sourceId) {
        this.fromPage = fromPage;
        this.fromBlock = fromBlock;
        this.fromRseat = fromRseat;
        this.sourceId = sourceId;
    }

    public void setRpageInfo(String rpage, String block, String rseat, String ce, long sourceId) {
        this.rpage = rpage;
        this.block = block;
        this.rseat = rseat;
        this.ce = ce;
        this.sourceId = sourceId;
    }

    public void setFollowable(Followable followable) {
        this.followable = followable;
    }

    void doSubscribe(final boolean followed, final boolean autoFollow) {
        // status is the target state: following now gives 0, otherwise 1. autoFollow true
        // suppresses only the onFollowStateChanged notice, not the request.
        int status;
        if (FollowManager.isFollowing(followable)) {
            if (!autoFollow && callback != null) {
                callback.onFollowStateChanged(0);
            }
            status = 0;
        } else {
            if (!autoFollow && callback != null) {
                callback.onFollowStateChanged(1);
            }
            status = 1;
        }

        // With no followable, a result-4 event is posted with entity id 0 and no followable, and
        // no login is attempted.
        if (followable == null) {
            FollowManager.getInstance().postFollowEvent(requestCode, 0L, status, 4, null);
            return;
        }
        // When offline, a result-4 event is posted for this entity with the computed status, a
        // toast is shown, and login is skipped.
        if (!NetworkMonitor.checkNetworkAsync()) {
            FollowManager.getInstance().postFollowEvent(requestCode, followable.getEntityId(), status, 4, followable);
            TextToast.makeText(App.get(), R.string.share_no_network, Toast.LENGTH_SHORT).show();
            return;
        }
        subscribeCheckLogin(followed, autoFollow, status, 4);
    }

    /**
     * Built once by the static initializer below, before any instance exists, and shared by every
     * subscribeCheckLogin call.
     */
    private static JoinPoint.JoinPointInfo joinPointStatic = null;

    static {
        initJoinPoints();
    }

    // Join point metadata used by the login aspect
    private static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("SubscribeHelper.java", SubscribeHelper.class);
        joinPointStatic = factory.makeStaticPart("method-execution",
                factory.makeMethodSignature("0", "subscribeCheckLogin",
                        "com.iqiyi.feeds.ui.subscribe.view.SubscribeHelper",
                        "boolean:boolean:int:int",
                        "followed:autoFollow:status:result", "", "void"), 182);
    }

    @NeedLogin(strTitle = "登录后可关注")
    void subscribeCheckLogin(final boolean followed, final boolean autoFollow, int status, int result) {
        // The four arguments are boxed in declared order to match the signature string
        // "boolean:boolean:int:int".
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(joinPointStatic, this, this, new Object[]{ArgBoxer.boxBoolean(followed), ArgBoxer.boxBoolean(autoFollow), ArgBoxer.boxInt(status), ArgBoxer.boxInt(result)});
        // The task array holds the helper first, then the four boxed arguments, then the join
        // point.
        LoginAspect.aspectOf().handleNeedLogin(new SubscribeHelperTask(
                new Object[]{this, ArgBoxer.boxBoolean(followed), ArgBoxer.boxBoolean(autoFollow), ArgBoxer.boxInt(status), ArgBoxer.boxInt(result), joinPoint}).linkClosureAndJoinPoint(69648));
    }

    public static final void handleSubscribeResult(final SubscribeHelper helper, final boolean followed, final boolean autoFollow, int status, int result, JoinPoint joinPoint) {
        final SubscribeHelper subscribeHelper = helper;
        try {
            // The user id is compared with the entity id as a decimal string, so user "123" and
            // entity 123 is treated as following oneself.
            if (TextUtils.equals(PassportUtil.getUserId(), String.valueOf(subscribeHelper.followable.getEntityId()))) {
                TextToast.makeText(App.get(), R.string.feed_string_7f0f0032, Toast.LENGTH_SHORT).show();
                FollowManager.getInstance().postFollowEvent(subscribeHelper.requestCode, 0L, status, result, null);
                if (subscribeHelper.callback != null) {
                    subscribeHelper.callback.onSelfFollowBlocked();
                }
                return;
            }
        } catch (Exception e) {
            // Any exception in the self-check, such as an unset followable, posts an event with id
            // 0 and no followable, and stops.
            FollowManager.getInstance().postFollowEvent(subscribeHelper.requestCode, 0L, status, result, null);
            return;
        }
        // The callback is told before changeSubscription runs. followed true gives result 0 and
        // subscribes with true; otherwise it gives 1 and passes false.
        if (followed) {
            if (subscribeHelper.callback != null) {
                subscribeHelper.callback.onFollowResult(0);
            }
            FollowManager.getInstance().changeSubscription(subscribeHelper.requestCode, subscribeHelper.followable, true);
        } else {
            if (subscribeHelper.callback != null) {
                subscribeHelper.callback.onFollowResult(1);
            }

            FollowManager.getInstance().changeSubscription(subscribeHelper.requestCode, subscribeHelper.followable, followed);
        }
    }

    public void unregisterEventBus() {
        // Once these are cleared, a stray cancel event finds followable null and posts nothing.
        EventBusUtils.unregister(this);
        context = null;
        callback = null;
        followable = null;
    }
}
