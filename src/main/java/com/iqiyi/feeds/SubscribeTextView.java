/*
 * Follow button that keeps its look in step with follow state through a SubscribeBehavior and
 * starts requests through a SubscribeHelper. setFollowable binds the entity and tracking params
 * and decides visibility. A click, routed through ViewClickAspect's debounce, asks the helper to
 * follow or unfollow based on FollowManager's cache. While attached, the view listens for
 * SubscribeEvents with the same type and entity id, updates the behavior and notifies its
 * Listeners; detaching unregisters, drops pending messages and resets fromCard.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.iqiyi.App;
import com.iqiyi.feeds.ui.subscribe.view.SubscribeHelper;
import com.iqiyi.passportsdkagent.client.PassportUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.teldetix.android.widgets.TextToast;

import venus.wemedia.Followable;

/**
 * 关注控件，支持状态变化
 */
public class SubscribeTextView extends FrameLayout implements View.OnClickListener, SubscribeHelper.SubscribeCallback {
    /**
     * Built once by the static block and shared by every instance's click join point.
     */
    private static JoinPoint.JoinPointStaticPart sJoinPoint;

    static {
        initJoinPoints();
    }

    static final String TAG = "SubscribeTextView";

    public static final int MSG_RESET = 1;
    public static final int DELAY_MESSAGE = 15;
    public static final int LOGIN_CHECK_DELAY = 1500;

    static final int MSG_UPDATE = 1;
    static final int MSG_DELAYED_CHECK = 2;


    public static final int STATE_NORMAL = 0;// 可点击状态
    public static final int STATE_LOADING = 1;// 正在切换状态
    public static final int STATE_DONE = 2;// 结束状态

    Context context;
    CardContext element;
    protected Followable followable;
    SubscribeHelper subscribeHelper;
    String mRpage = "";
    String mBlock = "";
    String mRseat = "";
    String mExtra = "";
    long position = 0;
    ArrayList<Listener> listeners = new ArrayList<>();
    /**
     * Set to STATE_LOADING once a click starts a request, and back to STATE_NORMAL on the next
     * accepted click.
     */
    int clickState = STATE_NORMAL;
    int uniqueId;

    boolean toastPending;
    boolean alwaysVisible = false;// 是否总是显示不隐藏。为true时，不会隐藏
    boolean fromCard;

    String extraRpage, extraBlock, extraRseat;
    SubscribeBehavior behavior;

    private int pageTaskId;

    /**
     * Messages serve only as timers: handleMessage ignores them, and handleClick's
     * hasMessages(MSG_UPDATE) check blocks repeat clicks for 15 ms after a request.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
        }

    };
    /**
     * Set by a click that starts a request and passed to every onFollowResult.
     */
    boolean followPending;

    public SubscribeTextView(Context context) {
        this(context, null);
    }

    public SubscribeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubscribeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Time-based id in 0..9,999,999; for example, a clock of 123456789012 ms gives 6789012.
        // Views created in the same millisecond share it.
        uniqueId = (int) (System.currentTimeMillis() % 10000000);
        // createBehavior is overridable and runs inside this constructor, before any subclass
        // field initializers.
        behavior = createBehavior(context, attrs, defStyleAttr);
        behavior.init(context, this, attrs, defStyleAttr);
        subscribeHelper = new SubscribeHelper(false);
        subscribeHelper.setCallback(this);
        setOnClickListener(this);
    }

    private void updateFollowState(boolean needToast) {
        behavior.updateView(followable, needToast);
    }

    private static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("SubscribeTextView.java", SubscribeTextView.class);
        sJoinPoint = factory.makeStaticPart("method-execution", factory.makeMethodSignature("1", "onClick", "com.iqiyi.feeds.ui.subscribe.view.SubscribeTextView", "android.view.View", "v", "", "void"), 250);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnReceiveSubscribeEvent(SubscribeEvent event) {
        // Events are ignored unless both followables exist and share type and entity id, so one
        // entity's result updates every attached button that shows it.
        if (event == null || event.followable == null || followable == null || event.followable.getFollableType() != followable
                .getFollableType() || event.id != followable.getEntityId()) {
            return;
        }

        // The last argument is true only for events whose type equals this view's uniqueId, the id
        // handleClick passes to subscribeHelper.subscribe.
        behavior.updateState(event.action, event.position, followable, event.type == uniqueId);
        notifyListeners(event.action, event.position);
    }

    protected SubscribeBehavior createBehavior(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SubscribeTextView,
                defStyleAttr, 0);
        // Style comes from attribute index 1 with default 1; either value builds a new
        // SubscribeBehavior.
        int style = a.getInt(1, 1);
        // recycle must follow the read, because TypedArray instances are pooled.
        a.recycle();
        return style == 1 ? new SubscribeBehavior() : new SubscribeBehavior();
    }

    static final void handleClick(SubscribeTextView subscribeTextView, View v, JoinPoint joinPoint) {
        try {
            // Clicks within 15 ms of a request are dropped while MSG_UPDATE is still queued;
            // cancelPendingCheck or detaching lifts this early.
            if (!subscribeTextView.handler.hasMessages(MSG_UPDATE)) {
                subscribeTextView.clickState = STATE_NORMAL;
                // Hide-on-subscribed buttons ignore clicks while followed; for logged-in users
                // they also queue MSG_DELAYED_CHECK after 1500 ms.
                if (subscribeTextView.behavior.isHideOnSubscribed()) {
                    if (FollowManager.isFollowing(subscribeTextView.followable)) {
                        return;// 不能在关注状态点击
                    }
                    if (PassportUtil.isLogin()) {// 登录用户
                        subscribeTextView.handler.sendEmptyMessageDelayed(MSG_DELAYED_CHECK, (long) 1500);
                    }
                }
                // A followed button without text acts as a profile link instead of an unfollow
                // toggle.
                if (FollowManager.isFollowing(subscribeTextView.followable) && !subscribeTextView.behavior.isShowText()) {
                    if (!FollowUtils.openProfile(subscribeTextView.context, subscribeTextView.mRpage, subscribeTextView.mBlock, subscribeTextView.mRseat, false, false, subscribeTextView.followable)) {
                        TextToast.makeText(App.get(), "不支持此类可关注对象的跳转:" + subscribeTextView.followable.getFollableType(), Toast.LENGTH_LONG)
                                .show();
                    }
                    if (subscribeTextView.fromCard) {
                        subscribeTextView.createPingback("profile_in");
                    }
                } else {// 如果正常点击
                    subscribeTextView.followPending = true;
                    subscribeTextView.subscribeHelper.setFollowable(subscribeTextView.followable);
                    subscribeTextView.subscribeHelper.setFollowStatus(subscribeTextView.pageTaskId);
                    // The third argument is the current cached state, so a followed entity is
                    // unfollowed and any other one is followed.
                    subscribeTextView.subscribeHelper.subscribe(subscribeTextView.context, subscribeTextView.uniqueId, FollowManager.isFollowing(subscribeTextView.followable), false);
                    subscribeTextView.handler.sendEmptyMessageDelayed(MSG_UPDATE, (long) 15);
                    subscribeTextView.clickState = STATE_LOADING;
                }
            }
        } finally {
            // Runs on every path, including the early return for followed hide-on-subscribed
            // buttons.
            ViewClickAspect.getInstance().collectClickParams(joinPoint);
        }
    }

    ClickInfo createPingback(String rseat) {
        ClickInfo clickInfo = ClickInfoBuilder.buildItemParams(this, element, null);
        clickInfo.rseat = rseat;
        return clickInfo;
    }

    @Override
    public void onSelfFollowBlocked() {
        // Re-evaluates visibility, hiding the button when the followable is the logged-in user.
        updateVisibility();
    }

    @Override
    public void onFollowStateChanged(int state) {
        // Listeners are skipped entirely while no followable is bound.
        for (Listener listener : listeners) {
            if (followable != null) {
                listener.onFollowClick(followable, state, null);
            }
        }
        if (fromCard) {
            createPingback("follow_add_btn");
        }
    }

    void notifyListeners(int state, int errorCode) {
        for (Listener listener : listeners) {
            if (followable != null) {
                listener.onFollowResult(followable, this, state, errorCode, followPending, null);
            }
        }
        // States 2 and 3 leave followPending set; any other state ends the pending click.
        if (state != 2 && state != 3) {
            followPending = false;
        }
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void setPingbackParams(String rpage, String block, String rseat, long position) {
        mRpage = rpage;
        mBlock = block;
        mRseat = rseat;
        this.position = position;
    }

    public void setFollowable(Followable followable, Context context, boolean needToast, String rpage, String
            block, String rseat, long position) {
        setFollowable(followable, context, needToast, rpage, block, rseat, "", position);
    }

    public void setFollowable(Followable followable, Context context, boolean needToast, String rpage, String
            block, String rseat, String extra, long position) {
        // 数据有效性检查
        if (followable == null) {
            // A null followable is ignored, and the previous binding and params stay in place.
            return;
        }
        mRpage = rpage;
        mBlock = block;
        mRseat = rseat;
        mExtra = extra;
        this.position = position;
        // When the cache holds the -100 state for this entity, needToast is written as its
        // followed flag.
        if (FollowManager.isNotFollowable(followable)) {
            FollowManager.setFollowed(followable, needToast);// 默认置为以传入为准的状态
        }
        this.followable = followable;
        // Buttons for entities that cannot be followed, such as the user's own, are hidden unless
        // setAlwaysVisible was called.
        if (!FollowViewUtils.canFollow(followable) && !alwaysVisible) {// 无效的关注实体&&不强制显示
            FollowViewUtils.setVisibilityOf(View.GONE, this);
        } else {
            FollowViewUtils.setVisibilityOf(View.VISIBLE, this);
            // A null context, as from the overload without one, keeps the current context.
            if (context != null) {
                this.context = context;
            }
            // 设置必要信息
            subscribeHelper.setRpageInfo(rpage, block, rseat, extra, position);
            subscribeHelper.setFollowable(this.followable);
            updateFollowState(false);
        }
    }

    public void setFollowable(Followable followable, boolean needToast, String rpage, String block, String rseat,
                              long position) {
        setFollowable(followable, null, needToast, rpage, block, rseat, position);
    }


    public void clearListeners() {
        listeners.clear();
    }

    @Override
    public void onFollowResult(int state) {
        // SubscribeHelper's onFollowResult callback reaches listeners as onUnfollowClick.
        for (Listener listener : listeners) {
            if (followable != null) {
                listener.onUnfollowClick(followable, state, null);
            }
        }
        if (fromCard) {
            createPingback("follow_add");
        }
    }

    public void setExtraParams(String rpage, String block, String rseat, long position) {
        extraRpage = rpage;
        extraBlock = block;
        extraRseat = rseat;
        // Shares position with setPingbackParams, so whichever of the two runs last wins.
        this.position = position;
        subscribeHelper.setStatInfo(rpage, block, rseat, position);
    }

    public void cancelPendingCheck() {
        if (handler != null) {
            // Removing MSG_UPDATE lets the next click through without waiting out the 15 ms guard.
            handler.removeMessages(MSG_UPDATE);
        }
    }

    public void updateVisibility() {
        // Chooses INVISIBLE, not GONE, only when the entity id equals the logged-in user id, so
        // the layout keeps its space.
        setVisibility((followable == null || !PassportUtil.getUserId().equals(String.valueOf(followable
                .getEntityId()))) ? View.VISIBLE : View.INVISIBLE);
    }

    public void setAlwaysVisible() {
        alwaysVisible = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Pairs with the unregisters in onDetachedFromWindow, so a view reattached in a list gets
        // events and a refreshed state again.
        subscribeHelper.registerEventBus();
        subscribeHelper.setCallback(this);
        if (followable != null) {
            updateFollowState(false);
        }
        EventBusUtils.register(this);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(sJoinPoint, this, this, v);
        // Wrapping the call lets ViewClickAspect debounce the click and collect its params before
        // handleClick runs.
        ViewClickAspect.getInstance().aroundDebouncedClick(new SubscribeTextViewClickTask(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBusUtils.unregister(this);
        // Clearing all messages also lifts the click guard and cancels the delayed check.
        handler.removeCallbacksAndMessages(null);
        // Card pingbacks stop until setFromCard is called again.
        fromCard = false;
        subscribeHelper.unregisterEventBus();
        behavior.notifyChanged(followable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // makeHeightSpec's result is passed as the width spec and makeWidthSpec's as the height
        // spec.
        super.onMeasure(behavior.makeHeightSpec(widthMeasureSpec, heightMeasureSpec), behavior.makeWidthSpec
                (widthMeasureSpec, heightMeasureSpec));
    }

    public void setElement(CardContext cardContext) {
        element = cardContext;
    }

    public void setFromCard(boolean b) {
        fromCard = b;
    }

    public void setNeedToast(boolean needToast) {
        behavior.setToastEnabled(needToast);
    }

    public void setPageTaskId(int pageTaskId) {
        this.pageTaskId = pageTaskId;
    }

    /**
     * Callbacks to outside observers; each fires only while a followable is bound.
     */
    public interface Listener {
        void onFollowClick(Followable followable, int state, HashMap<String, String> params);
        void onUnfollowClick(Followable followable, int state, HashMap<String, String> params);
        void onFollowResult(Followable followable, SubscribeTextView followButton, int state, int errorCode,
                            boolean followPending, HashMap<String, String> params);
    }
}
