/*
 * RecyclerView adapter for the row of sign-in day cells, with one cell per entry in the wrapper's
 * signInScoreDetailsSevenDays list. Each bind shows the day's score and day label and marks cells
 * before the current streak position as signed. It swaps in a new-install badge for the second
 * cell and attaches a DayClickListener only to the cell at the streak position. Tapping that cell
 * goes through ScoreSignInDayHolder.signIn and the login aspect before ScoreTaskPresenter.signIn
 * runs. setTaskWrapper must come before binding, because binding reads the wrapper directly.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iqiyi.feeds.score.R;
import com.iqiyi.feeds.score.ScoreTaskPresenter;
import com.iqiyi.feeds.score.entity.TaskListEntity;
import com.iqiyi.feeds.score.entity.TaskListEntityWrapper;
import com.iqiyi.passportsdkagent.aspect.LoginAspect;
import com.iqiyi.passportsdkagent.aspect.LoginParamProvider;
import com.iqiyi.passportsdkagent.aspect.NeedLogin;

import java.util.Locale;

public class ScoreSignInAdapter extends RecyclerView.Adapter {
    /**
     * Shared sign-in data; while it is null getItemCount reports 0.
     */
    TaskListEntityWrapper taskWrapper;

    /**
     * Day cell holder; it also supplies context and pingback page values to the login aspect
     * through LoginParamProvider.
     */
    static class ScoreSignInDayHolder extends RecyclerView.ViewHolder implements LoginParamProvider {
        private static JoinPoint.StaticPart signInJoinPoint = null;
        TextView dayView;
        TextView scoreView;

        static {
            initJoinPoints();
        }

        public ScoreSignInDayHolder(View itemView) {
            super(itemView);
            dayView = itemView.findViewById(R.id.p_score_sign_in_day_day);
            scoreView = itemView.findViewById(R.id.p_score_sign_in_day_score);
        }

        private static void initJoinPoints() {
            JoinPointFactory factory = new JoinPointFactory("ScoreSignInAdapter.java", ScoreSignInDayHolder.class);
            signInJoinPoint = factory.makeStaticPart("method-execution", factory.makeMethodSignature("1", "signIn", "com.iqiyi.feeds.score.adapter.ScoreSignInAdapter$ScoreSignInDayHolder", "", "", "", "void"), 104);
        }

        /**
         * Reached through ItemSignInClosure.run; the call goes straight to the presenter.
         */
        static final void doSignIn(ScoreSignInDayHolder holder, JoinPoint joinPoint) {
            ScoreTaskPresenter.signIn();
        }

        /**
         * signIn does not call doSignIn itself; it hands an ItemSignInClosure to
         * LoginAspect.handleNeedLogin, and only the closure's run reaches doSignIn.
         */
        @NeedLogin(strTitle = "登录后可签到")
        public void signIn() {
            JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(signInJoinPoint, this, this);
            LoginAspect aspect = LoginAspect.aspectOf();
            Object[] state = {this, joinPoint};
            aspect.handleNeedLogin(new ItemSignInClosure(state).linkClosureAndJoinPoint(69648));
        }

        @Override
        public Context getContext() {
            return itemView.getContext();
        }

        @Override
        public String getRpage() {
            return PingbackHelper.getInstance().getRpage(itemView);
        }

        @Override
        public String getCe() {
            return PingbackHelper.getInstance().getCe(itemView);
        }
    }

    @NonNull
    public ScoreSignInDayHolder createDayViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.p_score_sign_in_day, parent, false);
        return new ScoreSignInDayHolder(view);
    }

    /**
     * Returns null for a negative position, a missing wrapper or a position at or past
     * getItemCount, so callers must check for null.
     */
    TaskListEntity.SignInInfo.ScoreDetail getScoreDetail(int pos) {
        if (pos >= 0 && taskWrapper != null && pos < getItemCount())
            return taskWrapper.getSignInInfo().signInScoreDetailsSevenDays.get(pos);
        return null;
    }

    public void bindDayViewHolder(@NonNull ScoreSignInDayHolder holder, int position) {
        int daySignIn;
        int itemCount = getItemCount();
        // daySignIn is the streak reduced modulo the number of cells. With 7 cells, a streak of 9
        // gives index 2: cells 0 and 1 show as signed and cell 2 is the clickable one. The
        // itemCount check avoids a division by zero.
        if (itemCount > 0) {
            daySignIn = taskWrapper.getSignInInfo().continuousDay % itemCount;
        } else {
            daySignIn = taskWrapper.getSignInInfo().continuousDay;
        }
        TaskListEntity.SignInInfo.ScoreDetail scoreDetail = getScoreDetail(position);
        if (scoreDetail != null) {
            holder.scoreView.setText(String.valueOf(scoreDetail.score));
            holder.dayView.setText(String.format(Locale.getDefault(), "%d天", scoreDetail.day));
        }
        // Cells before daySignIn get the fixed signed label, which overwrites the day text set
        // just above, and the selected state on both texts.
        if (position < daySignIn) {
            holder.dayView.setText("已签");
            holder.scoreView.setSelected(true);
            holder.dayView.setSelected(true);
        } else {
            holder.scoreView.setSelected(false);
            holder.dayView.setSelected(false);
        }

        // On a first install, the not-yet-signed cell at position 1 shows the new-install drawable
        // instead of its score text. Every other cell resets to the normal background, which
        // recycled holders need.
        if (position >= daySignIn && taskWrapper.getSignInInfo().signExts != null &&
                taskWrapper.getSignInInfo().signExts.isFirstInstall && position == 1) {
            holder.scoreView.setBackgroundResource(R.drawable.p_score_new_install);
            holder.scoreView.setText("");
        } else {
            holder.scoreView.setBackgroundResource(R.drawable.p_score_sign_in_day_score_bg);
        }

        // Only the cell at the streak position gets a listener; clearing it on the other cells
        // stops a recycled holder from keeping an old one.
        if (position == daySignIn) {
            holder.itemView.setOnClickListener(new DayClickListener(this, holder));
        } else {
            holder.itemView.setOnClickListener(null);
        }
    }

    public void setTaskWrapper(TaskListEntityWrapper wrapper) {
        taskWrapper = wrapper;
    }

    @Override
    public int getItemCount() {
        // The count is 0 when the wrapper, its sign-in info or the detail list is null.
        if (taskWrapper != null && taskWrapper.getSignInInfo() != null && taskWrapper.getSignInInfo().signInScoreDetailsSevenDays != null)
            return taskWrapper.getSignInInfo().signInScoreDetailsSevenDays.size();
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates ScoreSignInDayHolder.
        bindDayViewHolder((ScoreSignInDayHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createDayViewHolder(parent, viewType);
    }
}
