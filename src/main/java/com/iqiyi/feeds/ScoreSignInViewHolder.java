/*
 * Holder for the sign-in header card of the score task list. It shows the streak text, a sign-in
 * button, a tip bubble and the wallet point balance with its exchange rule. It also holds the day
 * strip, a nested RecyclerView backed by ScoreSignInAdapter in a grid whose span count equals the
 * number of days. setData stores the data and, when the task wrapper is present, redraws the
 * sign-in part first and then the wallet part. Clicks go through
 * ViewClickAspect.aroundDebouncedClick to handleClick. The button path continues through signIn
 * and LoginAspect.handleNeedLogin before doSignIn calls ScoreTaskPresenter.signIn.
 */
package com.iqiyi.feeds;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iqiyi.feeds.score.R;
import com.iqiyi.feeds.score.ScoreTaskPresenter;
import com.iqiyi.feeds.score.entity.TaskListEntityWrapper;
import com.iqiyi.feeds.score.entity.WalletSummaryEntity;
import com.iqiyi.libraries.utils.ScreenUtils;
import com.iqiyi.libraries.utils.SizeUtils;
import com.iqiyi.passportsdkagent.aspect.LoginAspect;
import com.iqiyi.passportsdkagent.aspect.NeedLogin;
import com.iqiyi.passportsdkagent.client.PassportUtil;
import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;

import java.util.Locale;

public class ScoreSignInViewHolder extends ScoreViewHolder implements View.OnClickListener {
    /**
     * Width of one day cell in pixels, used to place the tip bubble. It starts at screen width
     * over 7 and is recomputed from the real day count on each update.
     */
    int dayWidth;
    GridLayoutManager dayLayoutManager;
    RecyclerView signInDayList;
    TextView scoreText;
    View signInButton;
    TextView descText;
    TextView scoreRuleText;
    View scoreRuleArrow;

    View contentLayout;
    LinearLayout tipContainer;
    View tipTriangle;
    TextView tipText;
    /**
     * The triangle's left margin from the layout, kept so it can be restored after the last-day
     * layout has moved the triangle.
     */
    private int tipTriangleLeftMargin;

    ScoreSignInAdapter dayAdapter;

    TaskListEntityWrapper taskWrapper;
    WalletSummaryEntity walletSummary;

    ScoreSignInViewHolder(ScoreTaskAdapter adapter, ViewGroup parent) {
        super(adapter, parent, R.layout.p_score_sign_in_layout);
        dayWidth = ScreenUtils.getScreenWidth() / 7;
        signInDayList = itemView.findViewById(R.id.p_score_sign_in_day);
        scoreText = itemView.findViewById(R.id.p_score_sign_in_score);
        signInButton = itemView.findViewById(R.id.p_score_sign_in_btn);
        descText = itemView.findViewById(R.id.p_score_sign_in_desc);
        scoreRuleText = itemView.findViewById(R.id.p_score_sign_in_score_rule);
        scoreRuleArrow = itemView.findViewById(R.id.p_score_sign_in_score_rule_arrow);
        contentLayout = itemView.findViewById(R.id.p_score_sign_in_vh_layout);

        tipContainer = itemView.findViewById(R.id.score_tip_containter);
        tipTriangle = itemView.findViewById(R.id.score_trangle);
        tipTriangleLeftMargin = ((ViewGroup.MarginLayoutParams) tipTriangle.getLayoutParams()).leftMargin;
        tipText = itemView.findViewById(R.id.score_tip);

        // Only the button is wired here; the score and rule views get this listener in
        // updateWalletView.
        signInButton.setOnClickListener(this);

        dayAdapter = new ScoreSignInAdapter();
        // The day adapter has no data yet, so the span count starts at 1; updateSignInView resets
        // it.
        dayLayoutManager = new GridLayoutManager(itemView.getContext(), Math.max(dayAdapter.getItemCount(), 1));
        signInDayList.setLayoutManager(dayLayoutManager);
        signInDayList.setAdapter(dayAdapter);
    }

    private CharSequence formatSignedDays(int days) {
        return String.format("已连续签到%s天", days);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(onClickJoinPoint, this, this, v);
        ViewClickAspect instance = ViewClickAspect.getInstance();
        Object[] state = {this, v, joinPoint};
        // Index order must match SignInViewClickClosure.run: holder, view, join point.
        instance.aroundDebouncedClick(new SignInViewClickClosure(state).linkClosureAndJoinPoint(69648));

    }

    private static JoinPoint.StaticPart onClickJoinPoint = null;

    /**
     * Dispatches on view id. The button starts sign-in, sends a click pingback with block sign and
     * rseat sign_click, and reports action 8 with this holder's rpage. The pingback and report go
     * out right after signIn returns, whatever the login aspect did. The score, rule and arrow
     * views open a page built from empty postcard paths. collectClickParams runs in finally in
     * every case.
     */
    static final void handleClick(ScoreSignInViewHolder scoreSignInViewHolder, View v, JoinPoint a) {
        try {
            if (v.getId() == R.id.p_score_sign_in_btn) {
                scoreSignInViewHolder.signIn();
                new ClickPbParam(v).setBlock("sign").setRseat("sign_click").send();
                ActionReporter.reportAction(8, scoreSignInViewHolder.getRpage(), null);

            }
            if (v.getId() == R.id.p_score_sign_in_score || v.getId() == R.id.p_score_sign_in_score_rule ||
                    v.getId() == R.id.p_score_sign_in_score_rule_arrow) {
                PageLauncher.buildPagePostcard("", "", "").navigation();
            }
        } finally {
            ViewClickAspect.getInstance().collectClickParams(a);
        }
    }

    /**
     * Hands a SignInClosure to LoginAspect.handleNeedLogin; doSignIn is reached only through that
     * closure's run.
     */
    @NeedLogin(strTitle = "登录后可签到")
    public void signIn() {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(signInJoinPoint, this, this);
        LoginAspect a = LoginAspect.aspectOf();
        Object[] state = {this, joinPoint};
        a.handleNeedLogin(new SignInClosure(state).linkClosureAndJoinPoint(69648));
    }

    private static JoinPoint.StaticPart signInJoinPoint = null;

    /**
     * The call goes straight to ScoreTaskPresenter.signIn.
     */
    static final void doSignIn(ScoreSignInViewHolder scoreSignInViewHolder, JoinPoint joinPoint) {
        ScoreTaskPresenter.signIn();
    }

    /**
     * Does nothing without a task wrapper. Logged-out users, or data without sign-in info, see a
     * zero streak and the button. Logged-in users see their streak, and the button is hidden once
     * the info's signIn flag is set.
     */
    private void updateSignInView() {
        if (taskWrapper == null) return;
        CharSequence desc = formatSignedDays(0);
        int pendingSignIn = View.VISIBLE;
        if (PassportUtil.isLogin() && taskWrapper.getSignInInfo() != null) {
            desc = formatSignedDays(taskWrapper.getSignInInfo().continuousDay);
            if (taskWrapper.getSignInInfo().signIn) {
                pendingSignIn = View.GONE;
            }
        }
        descText.setText(desc);
        signInButton.setVisibility(pendingSignIn);

        // The wrapper must reach the day adapter before dayWidth is derived, because getItemCount
        // depends on it. For example, a 1080 px screen with 7 days gives 154 px per cell.
        dayAdapter.setTaskWrapper(taskWrapper);
        if (dayAdapter.getItemCount() > 0) {
            dayWidth = ScreenUtils.getScreenWidth() / dayAdapter.getItemCount();
        }
        // The tip bubble is hidden when there is no sign-in info or no extension data.
        if ((taskWrapper.getSignInInfo() == null || taskWrapper.getSignInInfo().signExts == null)) {
            tipContainer.setVisibility(View.GONE);
        } else {
            // days is the streak position within a week, 0 to 6 for a non-negative streak. It
            // picks both the tip text and where the bubble sits.
            int days = taskWrapper.getSignInInfo().continuousDay % 7;
            String tipStr = null;
            // The first matching branch picks the tip. On a first install at position 1, an
            // unsigned user gets today's withdraw tip and a signed one gets tomorrow's withdraw
            // tip. Otherwise a signed user gets tomorrow's tip and an unsigned one gets today's
            // tip.
            if (taskWrapper.getSignInInfo().signExts.isFirstInstall && !taskWrapper.getSignInInfo().signIn && days == 1) {
                tipText.setText(taskWrapper.getSignInInfo().signExts.today_withdraw_tip);
                tipStr = taskWrapper.getSignInInfo().signExts.today_withdraw_tip;
            } else if (taskWrapper.getSignInInfo().signExts.isFirstInstall && taskWrapper.getSignInInfo().signIn && days == 1) {
                tipText.setText(taskWrapper.getSignInInfo().signExts.tomorrow_withdraw_tip);
                tipStr = taskWrapper.getSignInInfo().signExts.tomorrow_withdraw_tip;
            } else if (taskWrapper.getSignInInfo().signIn) {
                tipText.setText(taskWrapper.getSignInInfo().signExts.tomorrow_tip);
                tipStr = taskWrapper.getSignInInfo().signExts.tomorrow_tip;
            } else {
                tipText.setText(taskWrapper.getSignInInfo().signExts.today_tip);
                tipStr = taskWrapper.getSignInInfo().signExts.today_tip;
            }
            // A null or empty tip hides the bubble. Otherwise the bubble is shown and, except on
            // day 6, left-aligned to the day cell; days 3 with 154 px cells gives a 462 px margin.
            if (hasText(tipStr)) {
                tipContainer.setVisibility(View.VISIBLE);
                if (days != 6) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) tipContainer.getLayoutParams();
                    marginLayoutParams.leftMargin = dayWidth * days;
                }
            } else {
                tipContainer.setVisibility(View.GONE);
            }
            // On day 6 the bubble is anchored at cell 5 plus 22 dp, so 770 px plus 22 dp with 154
            // px cells, and the triangle moves to 50 dp. This runs even when the bubble is hidden.
            if (days == 6) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) tipContainer.getLayoutParams();
                marginLayoutParams.leftMargin = dayWidth * (days - 1) + SizeUtils.dp2px(22);

                ViewGroup.MarginLayoutParams marginLayoutParams2 = (ViewGroup.MarginLayoutParams) tipTriangle.getLayoutParams();
                marginLayoutParams2.leftMargin = SizeUtils.dp2px(50);

            } else {
                // On other days this resets topMargin and restores the triangle's original margin,
                // undoing the day-6 layout on a recycled holder.
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) tipContainer.getLayoutParams();
                marginLayoutParams.topMargin = 0;
                ((ViewGroup.MarginLayoutParams) tipTriangle.getLayoutParams()).leftMargin = tipTriangleLeftMargin;
            }

        }
        // The span count follows the day count so all days share one row; the floor of 1 is there
        // because GridLayoutManager rejects a span count below 1.
        dayLayoutManager.setSpanCount(Math.max(dayAdapter.getItemCount(), 1));
        dayAdapter.notifyDataSetChanged();
    }

    /**
     * Balance and exchange rule come from the adapter's walletSummary, not this holder's field,
     * and show only when logged in. Otherwise the balance reads 0, and the rule and arrow become
     * invisible and unclickable while keeping their space.
     */
    private void updateWalletView() {
        ScoreTaskAdapter adapter = getAdapter();
        String txt = String.valueOf(0);
        if (PassportUtil.isLogin() && adapter.walletSummary != null && adapter.walletSummary.cash != null) {
            txt = String.valueOf(adapter.walletSummary.cash.point);
        }
        scoreText.setText(txt);
        scoreText.setOnClickListener(this);
        if (PassportUtil.isLogin() && adapter.walletSummary != null && adapter.walletSummary.rule != null &&
                adapter.walletSummary.rule.exchange != null) {
            // exchangeRate fills the %d slot of the rule template; a rate of 100 puts 100 in front
            // of the fixed text.
            scoreRuleText.setText(String.format(Locale.getDefault(), "%d金币可兑1元", adapter.walletSummary.rule.exchange.exchangeRate));
            scoreRuleText.setVisibility(View.VISIBLE);
            scoreRuleArrow.setVisibility(View.VISIBLE);
            scoreRuleText.setOnClickListener(this);
            scoreRuleArrow.setOnClickListener(this);
        } else {
            scoreRuleText.setVisibility(View.INVISIBLE);
            scoreRuleArrow.setVisibility(View.INVISIBLE);
            scoreRuleText.setOnClickListener(null);
            scoreRuleArrow.setOnClickListener(null);
        }
    }

    private static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("ScoreSignInViewHolder.java", ScoreSignInViewHolder.class);
        onClickJoinPoint = factory.makeStaticPart("method-execution", factory.makeMethodSignature("1", "onClick", "com.iqiyi.feeds.score.adapter.ScoreSignInViewHolder", "android.view.View", "v", "", "void"), 72);
        signInJoinPoint = factory.makeStaticPart("method-execution", factory.makeMethodSignature("1", "signIn", "com.iqiyi.feeds.score.adapter.ScoreSignInViewHolder", "", "", "", "void"), 91);
    }

    /**
     * Both fields are stored even for a null wrapper, but the views are refreshed only when the
     * wrapper is present.
     */
    public void setData(TaskListEntityWrapper wrapper, WalletSummaryEntity walletSummary) {
        this.taskWrapper = wrapper;
        this.walletSummary = walletSummary;
        if (wrapper == null) return;
        updateSignInView();
        updateWalletView();
    }

    /**
     * True for a non-null, non-empty string.
     */
    public boolean hasText(String tipStr) {
        return !TextUtils.isEmpty(tipStr);
    }

    static {
        initJoinPoints();
    }
}
