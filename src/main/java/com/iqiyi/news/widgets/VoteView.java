/*
 * Renders a two-option vote card that moves through three states (before voting, after voting and
 * voting finished) and draws each state from the names, counts and selection held in its fields. A
 * host calls bindData with a feed, which derives state, selection, names and counts from the
 * feed's vote detail and passes them through setVoteData to updateView. A click on one side goes
 * through a login check to onOneSideClickComplete, which raises the local count and starts a chain
 * of four animator sets. Each set's end hands a Runnable to TaskExecutor, and that Runnable starts
 * the next set; the last one saves the vote to the news cache and posts VoteUpdateEvent and
 * VoteCompleteEvent. Clicks on the title or results send pingbacks and may ask the listener to
 * open a detail page, throttled to one every two seconds.
 */
package com.iqiyi.news.widgets;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.App;
import com.iqiyi.feeds.R;
import com.iqiyi.news.DensityUtils;
import com.iqiyi.news.EventBusHelper;
import com.iqiyi.news.LoginCallbackAdapter;
import com.iqiyi.news.PingbackParamsBuilder;
import com.iqiyi.news.TaskExecutor;
import com.iqiyi.news.VoteCompleteEvent;
import com.iqiyi.news.VotePingbackLogger;
import com.iqiyi.news.VoteUpdateEvent;
import com.iqiyi.news.app.passport.LoginEventCallback;
import com.iqiyi.news.ui.fragment.LoginHintDialogFragment;
import com.iqiyi.news.widgets.votes.VoteRatioView;
import com.iqiyi.passportsdkagent.Passport;

import java.util.HashMap;
import java.util.Map;

import venus.FeedsInfo;
import venus.vote.VoteDetail;

/**
 * A RelativeLayout that inflates its own children and acts as their click listener, switching on
 * view id in onClick.
 */
public class VoteView extends RelativeLayout implements View.OnClickListener {

    /**
     * Callbacks to the host: onVoteClick on each candidate click and each jumptoVideoDetail call,
     * onBeforeLoginVoteClick when the user is logged out, onVoteSuccess once the vote is saved at
     * the end of the animation chain, and onGotoDetail from the throttled detail jump.
     */
    public interface OnVoteClickListener {
        void onVoteClick(int selected);

        void onBeforeLoginVoteClick(int selected);

        void onVoteSuccess(int selected);

        void onGotoDetail(FeedsInfo feedsInfo, String rpage, String r_block, String rseat);
    }

    static final String TAG = "VoteView";

    /**
     * Lower bound for the final scale of the middle icon in performScaleAnim, so the icon always
     * grows to at least ten times its size.
     */
    public static final int MIN_SCALE_NUM = 10;

    /**
     * Values of mState; updateView treats any other value like STATE_BEFORE_VOTE.
     */
    public static final int STATE_BEFORE_VOTE = 0;
    public static final int STATE_AFTER_VOTE = 1;
    public static final int STATE_FINISH_VOTE = 2;
    /**
     * Values of mSelected; bindData maps the vote detail's currentUserOption 0 to SELECT_LEFT and
     * 1 to SELECT_RIGHT.
     */
    public static final int SELECT_NONE = 0;
    public static final int SELECT_LEFT = 1;
    public static final int SELECT_RIGHT = 2;
    public static final String VOTE_RSEAT = "vote";
    public static final String VOTE_RSEAT_RESULT = "vote_result";
    public static final String VOTE_RSEAT_TITLE = "vote_title";
    public static final String VOTE_RSEAT_SUCCESS = "vote_success";
    /**
     * Block name sent with every click pingback and to the login dialog; it is per instance and
     * not final because the bindData overloads that take newsBlock overwrite it.
     */
    public String VOTE_BLOCK = "vote_card";

    /**
     * Durations in milliseconds of the four chained sets; run in full the chain lasts 650 + 300 +
     * 100 + 200 + 650 = 1900 ms plus the time spent between posted steps.
     */
    public static final int SCALE_ANIM_DURATION = 650;
    public static final int DOWN_TRANS_ANIM_DURATION = 200;
    public static final int UP_TRANS_ANIM_DURATION = 100;
    public static final int ALPHA_ANIM_DURATION = 300;
    public static final int AFTER_VOTE_ANIM_DURATION = 650;

    /**
     * Candidate names longer than this are cut to this many characters plus "..." in the result
     * labels.
     */
    public static final int MAX_NAME_LENGTH = 7;

    /**
     * Picks which title layout setTitle uses; canClick gates jumptoVideoDetail.
     */
    public boolean isVideoDetail = false;
    public boolean canClick = true;

    ViewGroup mPreVoteViewGroup;

    TextView mVoteTitle;
    TextView vote_head;
    View mLeftCandidateBtnContainer;
    View mRightCandidateBtnContainer;
    TextView mLeftCandidateBtn;
    TextView mRightCandidateBtn;

    TextView mLeftTitle;
    TextView mRightTitle;
    VoteRatioView mVoteRatioView;
    LinearLayout mLLTimeContainer;
    CountDownView countDownView;

    View mMiddlePKIcon;
    TextView mMiddlePKText;
    View mVoteLittleBall;
    FrameLayout mMiddleLayout;


    /**
     * One of the STATE_ constants; onClick accepts candidate clicks only while it is
     * STATE_BEFORE_VOTE.
     */
    int mState;
    String mLeftName = "";
    String mRightName = "";
    /**
     * Vote counts shown in the result labels and ratio bar; onOneSideClickComplete adds the user's
     * own vote to one of them locally.
     */
    int mLeftNum;
    int mRightNum;
    int mSelected = SELECT_NONE;

    FeedsInfo mNewsFeedInfo;

    OnVoteClickListener mVoteClickListener;
    AnimatorSet mScaleAnimSet;
    AnimatorSet mAlphaAnimSet;
    AnimatorSet mTransAnimSet;
    AnimatorSet mAfterVoteAnimSet;
    String mRpage;
    Context mContext;
    /**
     * Option index of the user's choice, 0 for left and 1 for right, matching the keys of
     * optionCountMap; it is written into the vote detail's currentUserOption.
     */
    int option;
    TextView mTvFinish;
    /**
     * Elapsed-realtime stamp of the last detail jump the listener received, used for the
     * two-second throttle.
     */
    public long lastClickTime;
    String topicId = null;

    /**
     * True once updateView has run; onDetachedFromWindow clears it so the next attach redraws from
     * the stored state.
     */
    boolean hasUpdateView;
    /**
     * Set when the animation chain starts and cleared by afterAnimRunnable, so a detach mid-chain
     * can still save the vote.
     */
    boolean mVoteAnimPending;
    boolean hideCountDownView;
    boolean hideFinishView;

    public VoteView(Context context) {
        super(context);

        mContext = context;
        init();
    }

    public VoteView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        init();
    }

    public VoteView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mContext = context;
        init();
    }

    /**
     * Inflates the layout into this view, registers a fallback click handler for the card's
     * background and looks up every child once, so later methods can use the fields without
     * further lookups.
     */
    void init() {
        inflate(mContext, R.layout.z2, this);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //捕获非按钮区域的点击事件
                jumptoVideoDetail(VOTE_RSEAT_RESULT);
                onVoteResultClick();
            }
        });

        // Child lookups go through super.findViewById; the layout must contain every id here,
        // because most later calls use the fields without null checks.
        mPreVoteViewGroup = (ViewGroup) super.findViewById(R.id.pre_vote_layout);

        mVoteTitle = (TextView) super.findViewById(R.id.vote_title);
        vote_head = (TextView) super.findViewById(R.id.vote_head);
        mLeftCandidateBtn = (TextView) super.findViewById(R.id.candidate_left_btn);
        mLeftCandidateBtnContainer = super.findViewById(R.id.candidate_left_btn_container);
        mRightCandidateBtn = (TextView) super.findViewById(R.id.candidate_right_btn);
        mRightCandidateBtnContainer = super.findViewById(R.id.candidate_right_btn_container);

        mLeftTitle = (TextView) super.findViewById(R.id.candidate_left_title);
        mRightTitle = (TextView) super.findViewById(R.id.candidate_right_title);
        mVoteRatioView = (VoteRatioView) super.findViewById(R.id.vote_ratio_view);

        mMiddlePKIcon = super.findViewById(R.id.middle_pk_icon);
        mMiddlePKText = (TextView) super.findViewById(R.id.middle_pk_text);
        mVoteLittleBall = super.findViewById(R.id.vote_little_ball);
        mMiddleLayout = (FrameLayout) super.findViewById(R.id.middle_pk_layout);
        mLLTimeContainer = (LinearLayout) super.findViewById(R.id.ll_time_container);
        countDownView = (CountDownView) super.findViewById(R.id.count_down_view);
        mTvFinish = (TextView) super.findViewById(R.id.tv_vote_complete);

        // Candidate buttons start a vote, while titles and the ratio view only send pingbacks and
        // may open the detail.
        mLeftCandidateBtnContainer.setOnClickListener(this);
        mRightCandidateBtnContainer.setOnClickListener(this);
        mMiddlePKIcon.setOnClickListener(this);

        mVoteTitle.setOnClickListener(this);
        vote_head.setOnClickListener(this);
        mLeftTitle.setOnClickListener(this);
        mRightTitle.setOnClickListener(this);
        mVoteRatioView.setOnClickListener(this);

    }

    /**
     * Stores the page name sent with pingbacks and the topic id that makePingbackParams sends as
     * from_topic.
     */
    public void setRpage(String rpage, String topicId) {
        mRpage = rpage;
        this.topicId = topicId;
    }

    public void setRpage(String rpage) {
        mRpage = rpage;
    }


    public void setOnVoteClickListener(OnVoteClickListener onVoteClickListener) {
        mVoteClickListener = onVoteClickListener;
    }

    /**
     * Draws the stored state only on the first attach after construction or after a detach; if
     * setVoteData has already drawn, the view is left alone.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (!hasUpdateView) {
            updateView();
        }
    }

    /**
     * Skips null views and only calls setVisibility when the value actually changes.
     */
    void setViewVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Resets the icon's scale and alpha and the text's alpha, because a previous animated vote may
     * have left the icon scaled up and both faded out; without this a reused view would start
     * blank.
     */
    void updatePreVoteView() {
        mState = STATE_BEFORE_VOTE;
        setViewVisibility(mPreVoteViewGroup, View.VISIBLE);
        mMiddlePKIcon.setScaleX(1);
        mMiddlePKIcon.setScaleY(1);
        mMiddlePKIcon.setAlpha(1);
        mMiddlePKText.setAlpha(1);

        setViewVisibility(mMiddleLayout, View.VISIBLE);
        setViewVisibility(mMiddlePKIcon, View.VISIBLE);
        setViewVisibility(mMiddlePKText, View.VISIBLE);
        setViewVisibility(mVoteLittleBall, View.GONE);

        setViewVisibility(mLeftTitle, View.INVISIBLE);
        setViewVisibility(mRightTitle, View.INVISIBLE);
        setViewVisibility(mVoteRatioView, View.GONE);

        mLeftCandidateBtn.setText(mLeftName);
        mRightCandidateBtn.setText(mRightName);
    }

    /**
     * Fills the result labels and ratio bar, then either lays out the result at once or, when
     * animate is true, starts the scale, alpha, translation and slide chain, which ends by saving
     * the vote.
     */
    public void updateAfterVoteView(boolean animate) {

        // A finished vote keeps STATE_FINISH_VOTE and its finish label; otherwise the state
        // becomes after-vote and the label is hidden.
        if (mState != STATE_FINISH_VOTE) {
            mState = STATE_AFTER_VOTE;
            setViewVisibility(mTvFinish, View.GONE);
        }

        if (mVoteRatioView != null) mVoteRatioView.setVoteRatio(mLeftNum, mRightNum);
        // Clears both side drawables first so a previous selection mark does not stay when the
        // selection changes or is none.
        mLeftTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mRightTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        if (mSelected == SELECT_LEFT) {
            mLeftTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.zp, 0, 0, 0);
        } else if (mSelected == SELECT_RIGHT) {
            mRightTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.zq, 0, 0, 0);
        }
        mLeftTitle.setText(getVoteResultString(SELECT_LEFT));
        mRightTitle.setText(getVoteResultString(SELECT_RIGHT));

        if (animate) {
            performScaleAnim();
        } else {
            setViewVisibility(mPreVoteViewGroup, View.GONE);
            setViewVisibility(mMiddleLayout, View.GONE);
            setViewVisibility(mMiddlePKIcon, View.GONE);
            setViewVisibility(mLeftTitle, View.VISIBLE);
            setViewVisibility(mRightTitle, View.VISIBLE);
            setViewVisibility(mVoteRatioView, View.VISIBLE);
            // Without animation the ratio bar is told to show its final drawing directly instead
            // of animating.
            mVoteRatioView.finishDraw();
        }
    }

    /**
     * Sets the state before calling updateAfterVoteView so that method keeps STATE_FINISH_VOTE; it
     * animates only when b is true and the user has not voted, and the finish label appears unless
     * hideFinishView was called.
     */
    public void updateFinishVoteView(boolean b) {
        mState = STATE_FINISH_VOTE;
        updateAfterVoteView(b && mSelected == SELECT_NONE);
        if (!hideFinishView) {
            setViewVisibility(mTvFinish, View.VISIBLE);
        }
    }

    /**
     * Routes the current mState to its drawing method; an unknown state is drawn as before-vote
     * but mState keeps its value.
     */
    void updateView() {
        switch (mState) {
            case STATE_BEFORE_VOTE:
                updatePreVoteView();
                break;
            case STATE_AFTER_VOTE:
                updateAfterVoteView(false);
                break;
            case STATE_FINISH_VOTE:
                updateFinishVoteView(false);
                break;
            default:
                updatePreVoteView();
                break;
        }
        hasUpdateView = true;
    }

    /**
     * Builds the label "name  NN%" for one side, with the percentage rounded to the nearest whole
     * number. Example with 1 left and 199 right: the left ratio 0.005 is raised to 0.01, then
     * 0.005 is added to give 0.015, which prints as "1%"; the right ratio 0.995 is lowered to
     * 0.99, then becomes 0.995, which prints as 99%.
     */
    String getVoteResultString(int type) {
        StringBuilder sb = new StringBuilder();
        int num;
        String name;
        if (type == SELECT_LEFT) {
            num = mLeftNum;
            name = mLeftName;
        } else if (type == SELECT_RIGHT) {
            num = mRightNum;
            name = mRightName;
        } else {
            // Any type other than left or right gives an empty label.
            return "";
        }

        String voteName = name;
        if (voteName.length() > MAX_NAME_LENGTH) {
            voteName = voteName.substring(0, MAX_NAME_LENGTH) + "...";
        }

        // With no votes on either side both labels show 0% and the division below is skipped.
        if (mLeftNum + mRightNum <= 0) {
            return sb.append(voteName).append("  ").append((int) (0f * 100)).append("%").toString();
        }

        float ratio = num / (float) (mLeftNum + mRightNum);        //取得百分比
        // A side with some votes never shows 0% and a side short of all votes never shows 100%.
        if (ratio < 0.01f && ratio > 0) {
            ratio = 0.01f;
        }
        if (ratio > 0.99f && ratio < 1) {
            ratio = 0.99f;
        }
        // For ratios below 1 this subtracts nothing, so adding 0.005 before the cast to int rounds
        // half up; for example 2 of 3 gives 0.6667 + 0.005, printed as 67%. An exact 1 has a zero
        // fraction and stays at 100%.
        if (ratio - (int) ratio >= 0.005f) {
            ratio += 0.005f;
        }

        return sb.append(voteName).append("  ").append((int) (ratio * 100)).append("%").toString();
    }


    /**
     * In video-detail mode, head goes in vote_head and title in mVoteTitle, or mVoteTitle is
     * hidden when title is blank; with a blank head the title moves into vote_head. Elsewhere
     * mVoteTitle is always hidden and vote_head shows the title, falling back to head. A detail
     * with blank head and title leaves the old text.
     */
    public void setTitle(VoteDetail detail) {
        if (detail == null) return;
        if (isVideoDetail) {
            if (detail.head != null && !detail.head.trim().equals("") && vote_head != null) {
                vote_head.setText(detail.head);
                if (detail.title != null && !detail.title.trim().equals("") && mVoteTitle != null) {
                    mVoteTitle.setText(detail.title);
                } else {
                    mVoteTitle.setVisibility(GONE);
                }
            } else {
                if (detail.title != null && !detail.title.trim().equals("") && vote_head != null) {
                    vote_head.setText(detail.title);
                    if (mVoteTitle != null) {
                        mVoteTitle.setVisibility(GONE);
                    }
                }
            }
        } else {
            if (mVoteTitle != null) {
                mVoteTitle.setVisibility(View.GONE);
            }
            if (detail.title != null && !detail.title.trim().equals("")) {
                vote_head.setText(detail.title);
            } else if (detail.head != null && !detail.head.trim().equals("") && vote_head != null) {
                vote_head.setText(detail.head);
            }
        }
    }

    /**
     * Used when binding an ended vote: shows head and title in their own views when each is
     * non-empty, hides the title view otherwise and leaves vote_head as it is when head is empty.
     */
    public void setCompleteTitle(VoteDetail detail) {
        if (detail == null)
            return;
        if (!TextUtils.isEmpty(detail.head)) {
            vote_head.setText(detail.head);
            vote_head.setVisibility(VISIBLE);
        }
        if (!TextUtils.isEmpty(detail.title)) {
            mVoteTitle.setText(detail.title);
            mVoteTitle.setVisibility(VISIBLE);
        } else {
            mVoteTitle.setVisibility(GONE);
        }
    }

    /**
     * Replaces all vote fields at once and redraws at once, which also marks the view as drawn so
     * the next attach does not redraw.
     */
    public void setVoteData(int state, int selected, String leftCandidate, int leftVoteNum, String rightCandidate, int rightVoteNum) {
        mLeftName = leftCandidate;
        mLeftNum = leftVoteNum;
        mRightName = rightCandidate;
        mRightNum = rightVoteNum;
        mSelected = selected;
        mState = state;
        updateView();
    }

    /**
     * The three click pingbacks differ only in rseat; a topic feed switches the block to
     * "vote_dscss_crd" in place of VOTE_BLOCK.
     */
    void onVoteClickPingback() {
        Map<String, String> params = PingbackParamsBuilder.build(mNewsFeedInfo, -1, mRpage);
        String r_block = VOTE_BLOCK;
        if (mNewsFeedInfo != null && mNewsFeedInfo._isTopicFeed()) {
            r_block = "vote_dscss_crd";
        }
        App.getActPingback().sendClick("", mRpage, r_block, VOTE_RSEAT, makePingbackParams(params, mNewsFeedInfo));
    }

    public void onVoteResultClick() {
        Map<String, String> params = PingbackParamsBuilder.build(mNewsFeedInfo, -1, mRpage);
        String r_block = VOTE_BLOCK;
        if (mNewsFeedInfo != null && mNewsFeedInfo._isTopicFeed()) {
            r_block = "vote_dscss_crd";
        }
        App.getActPingback().sendClick("", mRpage, r_block, VOTE_RSEAT_RESULT, makePingbackParams(params, mNewsFeedInfo));
    }

    void onVoteSuccessClickPingback() {
        Map<String, String> params = PingbackParamsBuilder.build(mNewsFeedInfo, -1, mRpage);
        String r_block = VOTE_BLOCK;
        if (mNewsFeedInfo != null && mNewsFeedInfo._isTopicFeed()) {
            r_block = "vote_dscss_crd";
        }
        App.getActPingback().sendClick("", mRpage, r_block, VOTE_RSEAT_SUCCESS, makePingbackParams(params, mNewsFeedInfo));
    }

    /**
     * Adds feed ids, video id, topic, media entity and share flag to params, creating the map when
     * it is null, and returns it; with a null feed params comes back unchanged, possibly null.
     */
    Map<String, String> makePingbackParams(Map<String, String> params, FeedsInfo feed) {

        if (feed != null) {
            if (params == null) {
                params = new HashMap<>();
            }
            params.put("contentid", feed._getNewsId() + "");
            params.put("r_newslist", feed._getNewsId()+"");
            if (feed._getVideo() != null) {
                params.put("r_tvid", "" + feed._getVideo().tvId);
            }
            // A topic feed's own topic id replaces the from_topic set from the topicId given to
            // setRpage.
            if (topicId != null) {
                params.put("from_topic", topicId);
            }
            if (feed._isTopicFeed()) {
                params.put("from_topic", feed._getSubsidiary().topicInfo.topicId);
            }
            String pu2 = feed._getWemedia() == null ? "" : "" + feed._getWemedia().getEntityId();
            params.put("pu2", pu2);

            String fencheng = feed._getWemedia() == null ? "" : "" + feed._getWemedia().getIsadshr();
            params.put("fencheng", fencheng);

            App.getActPingback().appendFeedParams(params, feed);

            // Reads mNewsFeedInfo and not the feed argument; for a non-topic feed with global
            // metadata, putAll lets those values replace any key set above.
            if (mNewsFeedInfo != null && !mNewsFeedInfo._isTopicFeed() && mNewsFeedInfo._getPingBackGlobalMeta() != null) {
                params.putAll(PingbackParamsBuilder.build(mNewsFeedInfo, 0, mNewsFeedInfo._getPingBackGlobalMeta().pullType));
            }
        }
        return params;
    }

    @Override
    public void onClick(View v) {
        // Candidate clicks record both mSelected and option before onOneSideClick, because that
        // method and the vote chain read them.
        switch (v.getId()) {
            case R.id.candidate_left_btn_container:
                if (mState != STATE_BEFORE_VOTE) break;
                mSelected = SELECT_LEFT;
                option = 0;
                onOneSideClick();
                break;
            case R.id.candidate_right_btn_container:
                if (mState != STATE_BEFORE_VOTE) break;
                mSelected = SELECT_RIGHT;
                option = 1;
                onOneSideClick();
                break;
            case R.id.vote_head:
            case R.id.vote_title:
                jumptoVideoDetail(VOTE_RSEAT_TITLE);
                onVoteTitleClick();
                break;
            case R.id.candidate_left_title:
            case R.id.candidate_right_title:
            case R.id.vote_ratio_view:
                jumptoVideoDetail(VOTE_RSEAT_RESULT);
                onVoteResultClick();
                break;
            default:
                break;

        }
    }

    /**
     * Reports the click and its pingback first, then either opens the login dialog or completes
     * the vote at once.
     */
    void onOneSideClick() {

        if (mVoteClickListener != null) {
            mVoteClickListener.onVoteClick(mSelected);
        }

        onVoteClickPingback();
        if (!Passport.isLogin()) {
            if (mVoteClickListener != null) {
                mVoteClickListener.onBeforeLoginVoteClick(mSelected);
            }
            // The login dialog is shown only from a FragmentActivity context; elsewhere a
            // logged-out click is reported but never completes.
            if (super.getContext() instanceof FragmentActivity) {
                LoginHintDialogFragment.showDialog(super.getContext(), 4, mRpage, VOTE_BLOCK, "vote", mNewsFeedInfo == null ? 0 : mNewsFeedInfo._getNewsId(), mLoginCallback,0);
            }
        } else {
            onOneSideClickComplete();
        }
    }

    /**
     * Runs at the end of the animation chain: writes the chosen option into the vote detail, saves
     * the detail in the news cache under the feed id and posts VoteUpdateEvent, so other views see
     * the vote only after the animation. Without a vote detail nothing is saved and onVoteSuccess
     * is not called.
     */
    void updateVoteData() {
        if (mNewsFeedInfo != null && mNewsFeedInfo._getVotePKDetail() != null) {

            mNewsFeedInfo._getVotePKDetail().currentUserOption = option;
            mNewsFeedInfo._getVotePKDetail().bullet = true;
            App.getInstance().getNewsCacheManager().saveVoteDetail(mNewsFeedInfo == null ? 0 : mNewsFeedInfo._getNewsId(), mNewsFeedInfo._getVotePKDetail());

            EventBusHelper.post(new VoteUpdateEvent(mNewsFeedInfo));
            if (mVoteClickListener != null) {
                mVoteClickListener.onVoteSuccess(mSelected);
            }
        }
    }

    void voteComplete() {
        EventBusHelper.post(new VoteCompleteEvent());
    }

    /**
     * Fourth step: slides the two result labels in from outside their own widths toward the centre
     * while the ratio bar runs its own animation; the set's end hands afterAnimRunnable to
     * TaskExecutor.
     */
    void performAfterAnim() {
        setViewVisibility(mLeftTitle, VISIBLE);
        setViewVisibility(mRightTitle, VISIBLE);
        setViewVisibility(mVoteRatioView, VISIBLE);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(mLeftTitle, "translationX", -mLeftTitle.getWidth(), 0);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(mRightTitle, "translationX", mRightTitle.getWidth(), 0);
        mAfterVoteAnimSet = new AnimatorSet();
        mAfterVoteAnimSet.play(animator1).with(animator2);
        mAfterVoteAnimSet.setDuration(AFTER_VOTE_ANIM_DURATION);

        mVoteRatioView.performAnimation();

        mAfterVoteAnimSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (afterAnimRunnable != null) TaskExecutor.post(afterAnimRunnable);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mAfterVoteAnimSet.start();
    }

    /**
     * Last step: the vote is saved and VoteCompleteEvent posted after the whole chain ends, or
     * when the view detaches mid-chain.
     */
    Runnable afterAnimRunnable = new Runnable() {
        @Override
        public void run() {
            mVoteAnimPending = false;
            updateVoteData();
            voteComplete();
        }
    };

    /**
     * Third step: a ball in the selected side's colour moves up then down through the middle area,
     * and its end hands transAnimRunnable to TaskExecutor.
     */
    void performTransAnim() {
        if (mSelected == SELECT_LEFT) {
            mVoteLittleBall.setBackgroundResource(R.drawable.n1);
        } else if (mSelected == SELECT_RIGHT) {
            mVoteLittleBall.setBackgroundResource(R.drawable.n3);
        }
        setViewVisibility(mVoteLittleBall, VISIBLE);

        // The height is halved with integer division before 3dp in pixels is subtracted; a middle
        // area 101 pixels tall gives 50 minus that amount.
        float offset = mMiddleLayout.getMeasuredHeight() / 2 - DensityUtils.dp2px(mContext, 3);
        ObjectAnimator upAnimator = ObjectAnimator.ofFloat(mVoteLittleBall, "translationY", 0, -offset);
        upAnimator.setDuration(UP_TRANS_ANIM_DURATION);
        upAnimator.setInterpolator(new DecelerateInterpolator());
        ObjectAnimator downAnimator = ObjectAnimator.ofFloat(mVoteLittleBall, "translationY", -offset, offset);
        downAnimator.setDuration(DOWN_TRANS_ANIM_DURATION);
        downAnimator.setInterpolator(new AccelerateInterpolator());

        mTransAnimSet = new AnimatorSet();
        // The 100 ms rise to -offset with deceleration runs first, then the 200 ms fall to +offset
        // with acceleration.
        mTransAnimSet.play(upAnimator).before(downAnimator);
        mTransAnimSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (transAnimRunnable != null) TaskExecutor.post(transAnimRunnable);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mTransAnimSet.start();
    }

    /**
     * Removes the pre-vote controls and middle area from layout before the result labels slide in.
     */
    Runnable transAnimRunnable = new Runnable() {
        @Override
        public void run() {
            setViewVisibility(mMiddleLayout, GONE);
            setViewVisibility(mPreVoteViewGroup, GONE);
            performAfterAnim();
        }
    };

    /**
     * Second step: fades the middle icon and text together over 300 ms, and the end hands
     * alphaAnimRunnable to TaskExecutor.
     */
    void performAlphaAnim() {
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(mMiddlePKIcon, "alpha", 1, 0);
        animator1.setDuration(ALPHA_ANIM_DURATION);

        ObjectAnimator animator2 = ObjectAnimator.ofFloat(mMiddlePKText, "alpha", 1, 0);
        animator2.setDuration(ALPHA_ANIM_DURATION);
        mAlphaAnimSet = new AnimatorSet();
        mAlphaAnimSet.play(animator2).with(animator1);
        mAlphaAnimSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (alphaAnimRunnable != null) TaskExecutor.post(alphaAnimRunnable);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mAlphaAnimSet.start();
    }

    Runnable alphaAnimRunnable = new Runnable() {
        @Override
        public void run() {
            setViewVisibility(mMiddlePKIcon, GONE);
            setViewVisibility(mMiddlePKText, GONE);
            performTransAnim();
        }
    };

    /**
     * First step of the vote chain: shrinks the middle icon slightly, then grows it to maxScale
     * over 650 ms; the end hands scaleAnimRunnable to TaskExecutor.
     */
    void performScaleAnim() {
        // The scale is twice the button's width over its height plus 0.5, with at least
        // MIN_SCALE_NUM; a 300 by 100 pixel button gives about 6.47, so 10 is used, while 800 by
        // 100 gives about 16.42.
        float maxScale = Math.max((mLeftCandidateBtn.getMeasuredWidth() * 2) / (mLeftCandidateBtn.getMeasuredHeight() + 0.5f) + 0.5f, MIN_SCALE_NUM);
        // Marked before any animator starts, so a detach at any point in the chain still saves the
        // vote.
        mVoteAnimPending = true;

        ObjectAnimator animator1 = ObjectAnimator.ofFloat(mMiddlePKIcon, "scaleX", 1, 0.9f, maxScale);
        animator1.setDuration(SCALE_ANIM_DURATION);

        ObjectAnimator animator2 = ObjectAnimator.ofFloat(mMiddlePKIcon, "scaleY", 1, 0.9f, maxScale);
        animator2.setDuration(SCALE_ANIM_DURATION);

        mScaleAnimSet = new AnimatorSet();
        mScaleAnimSet.play(animator1).with(animator2);
        mScaleAnimSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (scaleAnimRunnable != null) TaskExecutor.post(scaleAnimRunnable);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mScaleAnimSet.start();
    }

    /**
     * INVISIBLE keeps the pre-vote controls' space during the fade; transAnimRunnable later sets
     * them GONE.
     */
    Runnable scaleAnimRunnable = new Runnable() {
        @Override
        public void run() {
            setViewVisibility(mPreVoteViewGroup, INVISIBLE);
            performAlphaAnim();
        }
    };


    /**
     * Completes the vote that was started while logged out; it is posted from the login callback
     * and removed on detach or by clickOneSide.
     */
    Runnable mClickFromLoginRunnable = new Runnable() {
        @Override
        public void run() {
            onOneSideClickComplete();
        }
    };

    LoginEventCallback mLoginCallback = new LoginCallbackAdapter() {

        @Override
        public void onLoginSuccess(int type) {
            // The vote completes 600 ms after login succeeds, on TaskExecutor.handler.
            TaskExecutor.handler.postDelayed(mClickFromLoginRunnable, 600);
        }
    };


    /**
     * Adds the user's vote to the local count for the chosen side and starts the animated switch
     * to results; the vote is saved and broadcast only by afterAnimRunnable at the end of the
     * chain. With SELECT_NONE no count changes but the chain still runs.
     */
    public void onOneSideClickComplete() {

        if (mSelected == SELECT_LEFT) {
            mLeftNum++;
        } else if (mSelected == SELECT_RIGHT) {
            mRightNum++;
        }

        if (mNewsFeedInfo != null && mNewsFeedInfo._getVotePKDetail() != null) {
            mNewsFeedInfo._getVotePKDetail().currentUserOption = option;
        }
        onVoteSuccessClickPingback();
        VotePingbackLogger.send(0, mNewsFeedInfo == null ? 0 : mNewsFeedInfo._getNewsId(), option);
        updateAfterVoteView(true);
    }

    /**
     * Does nothing without a listener or while canClick is false; otherwise it reports onVoteClick
     * on every call, and onGotoDetail only for a feed with a video and at most once per 2000 ms of
     * elapsed realtime.
     */
    public void jumptoVideoDetail(String rseat) {
        if (mVoteClickListener == null || !canClick) {
            return;
        }

        if (mVoteClickListener != null) {
            mVoteClickListener.onVoteClick(mSelected);
        }
        if (SystemClock.elapsedRealtime() - lastClickTime >= 2000L) {
            lastClickTime = SystemClock.elapsedRealtime();
            if (mNewsFeedInfo != null && mNewsFeedInfo._getVideo() != null) {
                if (mVoteClickListener != null) {
                    mVoteClickListener.onGotoDetail(mNewsFeedInfo, mRpage, VOTE_BLOCK, rseat);
                }
            }
        }
    }

    /**
     * Title-click pingback; when params is non-null, makePingbackParams adds its keys into that
     * same map, and homepage pages also get isadshr.
     */
    public void onVoteTitleClick() {
        Map<String, String> params = PingbackParamsBuilder.build(mNewsFeedInfo, -1, mRpage);
        String r_block = VOTE_BLOCK;
        if (mNewsFeedInfo != null && mNewsFeedInfo._isTopicFeed()) {
            r_block = "vote_dscss_crd";
        }
        makePingbackParams(params, mNewsFeedInfo);
        if (mRpage != null && mRpage.contains("homepage")) {
            String fencheng = mNewsFeedInfo._getWemedia() != null ? "" + mNewsFeedInfo._getWemedia().getIsadshr() : "";
            params.put("isadshr", fencheng);
        }
        App.getActPingback().sendClick("", mRpage, r_block, VOTE_RSEAT_TITLE, params);
    }

    /**
     * Cancels a pending login-triggered vote completion.
     */
    public void removeClickRunnable() {
        if (mClickFromLoginRunnable != null) {
            TaskExecutor.handler.removeCallbacks(mClickFromLoginRunnable);
        }
    }

    /**
     * Stops the vote animation chain and any pending login completion when the view leaves the
     * window, then marks the view for a redraw on the next attach.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        TaskExecutor.handler.removeCallbacks(mClickFromLoginRunnable);

        // end() on a running set fires its onAnimationEnd, which hands the next runnable to
        // TaskExecutor; the removals below come after these calls so those runnables do not
        // continue the chain on a detached view.
        if (mScaleAnimSet != null) {
            mScaleAnimSet.end();
        }
        if (mAlphaAnimSet != null) {
            mAlphaAnimSet.end();
        }
        if (mTransAnimSet != null) {
            mTransAnimSet.end();
        }
        if (mAfterVoteAnimSet != null) {
            mAfterVoteAnimSet.end();
        }
        if (mVoteRatioView != null) {
            if (mVoteRatioView.getValueAnimator() != null) {
                mVoteRatioView.getValueAnimator().end();
            }
        }
        if (scaleAnimRunnable != null) {
            TaskExecutor.remove(scaleAnimRunnable);
        }

        if (alphaAnimRunnable != null) {
            TaskExecutor.remove(alphaAnimRunnable);
        }
        if (transAnimRunnable != null) {
            TaskExecutor.remove(transAnimRunnable);
        }
        if (afterAnimRunnable != null) {
            TaskExecutor.remove(afterAnimRunnable);
            // A vote whose chain was cut short is still saved and broadcast.
            if (mVoteAnimPending) {
                afterAnimRunnable.run();
            }
        }

        hasUpdateView = false;
    }

    public void hideTitle() {
        vote_head.setVisibility(GONE);
        mVoteTitle.setVisibility(GONE);
    }

    public void setSelected(int selected) {
        mSelected = selected;
    }

    /**
     * Votes for a side chosen by the caller without the login check or onVoteClick. It drops the
     * stored login callback and any pending login runnable first, so a later login success cannot
     * complete a second vote.
     */
    public void clickOneSide(int select) {
        mLoginCallback = null;
        removeClickRunnable();
        mSelected = select;
        if (mSelected == SELECT_LEFT) {
            option = 0;

        } else if (mSelected == SELECT_RIGHT) {
            option = 1;

        }
        onOneSideClickComplete();
    }

    /**
     * bindData only updates the finish label and countdown while this container is visible.
     */
    public void setTimeVisibility(int gone) {
        setViewVisibility(mLLTimeContainer, gone);
    }

    /**
     * The countdown is hidden now whatever is passed; when hide is true bindData also keeps it
     * hidden later.
     */
    public void hideCountDownView(boolean hide) {
        hideCountDownView = hide;
        setViewVisibility(countDownView, GONE);
    }

    /**
     * Keeps the finish label hidden in later bindData and updateFinishVoteView calls; a label
     * already showing is not hidden here.
     */
    public void hideFinishView() {
        hideFinishView = true;
    }

    public void bindData(FeedsInfo newsFeedInfo) {
        bindData(newsFeedInfo, false);
    }

    public void bindData(FeedsInfo voteFeedInfo, String newsBlock, boolean isEnd) {
        VOTE_BLOCK = newsBlock;
        bindData(voteFeedInfo, isEnd);
    }

    public void bindData(FeedsInfo voteFeedInfo, String newsBlock) {
        VOTE_BLOCK = newsBlock;
        bindData(voteFeedInfo);
    }

    /**
     * Derives state, selection, names and counts from the feed's vote detail and redraws; with a
     * null feed or no vote detail the feed is stored but nothing is redrawn. isEnd selects
     * setCompleteTitle over setTitle.
     */
    public void bindData(FeedsInfo newsFeedInfo, boolean isEnd) {

        mNewsFeedInfo = newsFeedInfo;

        int state = STATE_BEFORE_VOTE;

        String left_name = "";
        String right_name = "";
        int left_count = 0;
        int right_count = 0;

        if (mNewsFeedInfo != null && mNewsFeedInfo._getVotePKDetail() != null) {
            // Milliseconds left until the vote ends; a negative value means the end time has
            // passed.
            long startTimestamp = mNewsFeedInfo._getVotePKDetail().endTs - System.currentTimeMillis();

            long endTimestamp = System.currentTimeMillis() - mNewsFeedInfo._getVotePKDetail().startTs;

            // A stored option of 0 or 1 means the user has voted, so that side is selected and
            // results are shown; any other value means no vote, and the state stays before-vote
            // unless the vote has ended.
            if (mNewsFeedInfo._getVotePKDetail().currentUserOption == 0) {
                mSelected = 1;
                state = STATE_AFTER_VOTE;
            } else if (mNewsFeedInfo._getVotePKDetail().currentUserOption == 1) {
                mSelected = 2;
                state = STATE_AFTER_VOTE;
            } else {
                mSelected = 0;
            }

            //投票已结束
            if (startTimestamp < 0) {
                state = STATE_FINISH_VOTE;
            }

            if (mLLTimeContainer.getVisibility() == View.VISIBLE) {
                if (state == STATE_FINISH_VOTE) {
                    if (!hideFinishView) {
                        setViewVisibility(mTvFinish, View.VISIBLE);

                    } else {
                        setViewVisibility(mTvFinish, View.GONE);
                    }
                    setViewVisibility(countDownView, View.GONE);
                } else {
                    setViewVisibility(mTvFinish, View.GONE);
                    if (!hideCountDownView) {
                        setViewVisibility(countDownView, View.VISIBLE);
                    } else {
                        setViewVisibility(countDownView, View.GONE);
                    }
                    // The countdown runs to the vote's end timestamp.
                    countDownView.setEndMillisTime(mNewsFeedInfo._getVotePKDetail().endTs);
                }

            }

            // Names are taken only when there are at least two options; otherwise both stay empty.
            if (mNewsFeedInfo._getVotePKDetail().options != null && mNewsFeedInfo._getVotePKDetail().options.size() > 1) {
                left_name = mNewsFeedInfo._getVotePKDetail().options.get(0);
                right_name = mNewsFeedInfo._getVotePKDetail().options.get(1);
            }

            // Counts are keyed by option index as strings, "0" for left and "1" for right; a
            // missing key counts as 0.
            if (mNewsFeedInfo._getVotePKDetail().optionCountMap != null) {

                Integer leftCountInt = mNewsFeedInfo._getVotePKDetail().optionCountMap.get("0");
                left_count = leftCountInt == null ? 0 : leftCountInt;

                Integer rightCountInt = mNewsFeedInfo._getVotePKDetail().optionCountMap.get("1");
                right_count = rightCountInt == null ? 0 : rightCountInt;
            }

            // mSelected is passed back in as set above, so setVoteData draws with the selection
            // from the vote detail.
            setVoteData(state, mSelected, left_name, left_count, right_name, right_count);
            if (isEnd) {
                setCompleteTitle(mNewsFeedInfo._getVotePKDetail());
            } else {
                setTitle(mNewsFeedInfo._getVotePKDetail());
            }
        }

    }
}
