/*
 * Binds one score-task row and handles its two tap targets. bind stores the TaskWrapper in wrapper
 * and fills the icon, title and description, plus either a task button or a completion label
 * depending on status. buildDescription adds a progress count and a rule-arrow span to the
 * description. Taps on either container go through onClick to ViewClickAspect, which may run
 * handleClick via ScoreTaskClickClosure. The task-button path calls doScoreTask, whose login-gated
 * body openTaskDetail runs via ScoreTaskDoScoreClosure, and then sends a click ping chosen by
 * channel code. Tapping the score container toggles the task's rule row in the adapter.
 */
package com.iqiyi.feeds;

import android.content.res.Resources;
import android.support.constraint.ConstraintLayout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.feeds.score.R;
import com.iqiyi.feeds.score.entity.TaskListEntity;
import com.iqiyi.feeds.score.entity.TaskListEntityWrapper;
import com.iqiyi.feeds.score.utils.ScoreBridge;
import com.iqiyi.feeds.score.widget.span.TaskDescArrowSpan;
import com.iqiyi.passportsdkagent.aspect.LoginAspect;
import com.iqiyi.passportsdkagent.aspect.NeedLogin;
import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;

/**
 * View holder for one row of the score task list.
 */

public class ScoreTaskViewHolder extends ScoreViewHolder<TaskListEntityWrapper.TaskWrapper> implements View.OnClickListener {

    SimpleDraweeView icon;

    TextView title;
    SimpleDraweeView titleIcon;
    TextView completeStatus;
    TextView taskButton;
    TextView scoreCount;
    TextView scoreCompleteCount;
    ConstraintLayout scoreContainer;
    View scoreCompleteIcon;
    View taskButtonContainer;

    /**
     * Item from the latest bind, possibly null. buildDescription reads wrapper.task, which is why
     * bind assigns this field before building the description; the click handlers read it as well.
     */
    TaskListEntityWrapper.TaskWrapper wrapper;

    public ScoreTaskViewHolder(ScoreTaskAdapter viewAdapter, ViewGroup parent) {
        super(viewAdapter, parent, R.layout.p_score_task_layout);
        icon = itemView.findViewById(R.id.p_score_see_content_icon);
        title = itemView.findViewById(R.id.p_score_see_content_title);
        titleIcon = itemView.findViewById(R.id.p_score_see_content_title_icon);
        completeStatus = itemView.findViewById(R.id.p_score_see_content_complete_status);
        taskButton = itemView.findViewById(R.id.p_score_see_content_task_btn);
        scoreCount = itemView.findViewById(R.id.p_score_task_score_count);
        scoreCompleteIcon = itemView.findViewById(R.id.p_score_task_score_complete_icon);
        scoreCompleteCount = itemView.findViewById(R.id.p_score_task_score_complete_count);
        scoreContainer = itemView.findViewById(R.id.p_score_task_score_container);
        taskButtonContainer = itemView.findViewById(R.id.p_score_see_content_task_btn_container);
        // Only these two containers get the listener, and handleClick dispatches on their view
        // ids. A new tap target needs both a listener here and a branch there.
        scoreContainer.setOnClickListener(this);
        taskButtonContainer.setOnClickListener(this);
    }

    private CharSequence buildDescription(TaskListEntity.Task task) {
        // Stays null when the task has no description; bind treats that as empty and hides
        // completeStatus.
        CharSequence description = null;
        if (!TextUtils.isEmpty(task.description)) {
            SpannableStringBuilder sb = new SpannableStringBuilder();
            sb.append(task.description);
            if(task.limitPerDay > 0){
                int limitStart = sb.length();
                sb.append("(");
                // Shows processTotalCount only for a status-1 task whose processCount differs from
                // limitPerDay; otherwise it shows processCount. The status is read from
                // wrapper.task, the same object bind passes in. Example: description "Watch",
                // limitPerDay 3, processCount 1 and status 0 give "Watch(1/3)". With status 1,
                // processCount 2 and processTotalCount 5 the result is "Watch(5/3)".
                sb.append(String.valueOf(wrapper.task.status == 1 && task.processCount != task.limitPerDay ? task.processTotalCount : task.processCount));
                sb.append("/").append(String.valueOf(task.limitPerDay)).append(")");
                int limitEnd = sb.length();
                int color = 0xFFFF051A;
                // The colour span covers the whole "(n/limit)" suffix and is applied only when
                // processCount is above 0; 0xFFFF051A is an opaque ARGB colour.
                if(task.processCount > 0){
                    sb.setSpan(new ForegroundColorSpan(color), limitStart, limitEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            if (!TextUtils.isEmpty(task.rule)) {
                int arrowStart = sb.length();
                // This single '$' character exists to carry the TaskDescArrowSpan, which is set
                // below over exactly that one character.
                sb.append('$');
                int arrowEnd = sb.length();
                DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
                // 5 dp is converted to pixels with the system display metrics; at density 2.0, for
                // example, it becomes 10 px.
                int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, metrics);
                TaskDescArrowSpan span = new TaskDescArrowSpan(completeStatus.getContext(), R.drawable.p_score_task_rule_icon, margin);
                sb.setSpan(span, arrowStart, arrowEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            description = sb;
        }
        return description;
    }

    public void toggleRuleCollapse(View v) {
        // Uses the live adapter position rather than a bound index, so the lookup reflects any
        // rows inserted or removed since bind.
        int position = getAdapterPosition();
        TaskListEntityWrapper.TaskWrapper taskWrapper = getAdapter().getTaskWrapper(position);
        if (taskWrapper != null
                && taskWrapper.task != null
                && getActivity() != null) {
            // The returned index is used with the updated isRuleCollapse. When it is above -1, the
            // adapter is told of a removal at that index if the rule is now collapsed, or an
            // insertion if it is expanded. Otherwise only the arrows animate.
            int ruleIndex = taskWrapper.setTaskRuleCollapse(position);
            // completeStatus holds the description text that carries the arrow span, so the arrows
            // are animated there.
            TaskDescArrowSpan.animateArrows(completeStatus, taskWrapper.isRuleCollapse);
            if (ruleIndex > -1) {
                if (taskWrapper.isRuleCollapse) {
                    getAdapter().notifyItemRemoved(ruleIndex);
                } else {
                    getAdapter().notifyItemInserted(ruleIndex);
                }
            }
        }

    }

    @Override
    public void bind(TaskListEntityWrapper.TaskWrapper item) {
        wrapper = item;
        // With a null item or task nothing is reset, so a recycled row keeps the views from its
        // earlier bind.
        if (item != null && item.task != null) {
            if(TextUtils.isEmpty(wrapper.task.icon_new)){
                icon.setImageResource(R.drawable.p_score_task_default_icon);
            }else {
                icon.setImageURI(wrapper.task.icon_new);
            }
            title.setText(wrapper.task.channelName != null ? wrapper.task.channelName : "");
            scoreCount.setText(item.task.titleDesc);
            if (TextUtils.isEmpty(item.task.titleIcon)) {
                titleIcon.setVisibility(View.GONE);
            } else {
                titleIcon.setVisibility(View.VISIBLE);
                titleIcon.setImageURI(item.task.titleIcon);
            }
            CharSequence description = buildDescription(item.task);
            completeStatus.setText(description);
            completeStatus.setVisibility(TextUtils.isEmpty(description) ? View.GONE : View.VISIBLE);

            // All three status views are hidden first because holders are reused. Status 0 then
            // shows the button, with a default label when buttonName is empty. Status 1 shows the
            // completion icon and label, and any other status leaves all three hidden.
            taskButton.setVisibility(View.GONE);
            scoreCompleteIcon.setVisibility(View.GONE);
            scoreCompleteCount.setVisibility(View.GONE);
            if (wrapper.task.status == 0) {
                String text = TextUtils.isEmpty(item.task.buttonName) ? "做任务" : item.task.buttonName;
                taskButton.setText(text);
                taskButton.setVisibility(View.VISIBLE);
            } else if (wrapper.task.status == 1) {
                // 已领取
                scoreCompleteCount.setText("已领取");
                scoreCompleteIcon.setVisibility(View.VISIBLE);
                scoreCompleteCount.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Both static parts are created once in the static initializer and shared by every holder.
     * onClickJoinPoint describes onClick and doScoreTaskJoinPoint describes doScoreTask.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;

    private static JoinPoint.StaticPart doScoreTaskJoinPoint;

    private static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("ScoreTaskViewHolder.java", ScoreTaskViewHolder.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.iqiyi.feeds.score.adapter.ScoreTaskViewHolder", "android.view.View", "v", "", "void"), 151);
        doScoreTaskJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "doScoreTask", "com.iqiyi.feeds.score.adapter.ScoreTaskViewHolder", "android.view.View", "v", "", "void"), 192);
    }

    static {
        initJoinPoints();
    }

    @Override
    public void onClick(View v) {
        // Only packages this holder, the view and a join point into a ScoreTaskClickClosure;
        // ViewClickAspect.aroundDebouncedClick decides whether handleClick runs.
        JoinPoint joinPoint = JoinPointFactory.makeJP(onClickJoinPoint, this, this, v);
        ViewClickAspect.getInstance().aroundDebouncedClick(new ScoreTaskClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    static final void handleClick(ScoreTaskViewHolder scoreTaskViewHolder, View view, JoinPoint joinPoint) {
        try {
            int id = view.getId();
            // The two id checks are independent ifs, and a tapped view's id matches at most one of
            // them.
            if (id == R.id.p_score_see_content_task_btn_container) {
                scoreTaskViewHolder.doScoreTask(view);
                // The ping is sent after doScoreTask returns, whether or not its login-gated body
                // ran, and only when a task is bound.
                if (scoreTaskViewHolder.wrapper != null
                        && scoreTaskViewHolder.wrapper.task != null) {
                    scoreTaskViewHolder.reportClick(view, scoreTaskViewHolder.wrapper.task.channelCode);
                }
            }
            if (id == R.id.p_score_task_score_container) {
                scoreTaskViewHolder.toggleRuleCollapse(view);
            }
        } finally {
            // Click params are collected even when a branch throws.
            ViewClickAspect.getInstance().collectClickParams(joinPoint);
        }
    }

    private void reportClick(View view, String channelCode) {
        ClickPbParam param = null;
        String rSeat = null;
        // A null code becomes "" because switching on a null String throws NullPointerException.
        // Unknown codes leave param null, so no ping is sent. Example: "bonus_T1_2" sends block
        // new_user with rseat next_red_packet2.
        switch (channelCode == null ? "" : channelCode) {
            case "use_time":
                param = new ClickPbParam(view).setBlock("use_duration");
                rSeat = "use_duration_click";
                break;
            case "view_video":
                param = new ClickPbParam(view).setBlock("view_video");
                rSeat = "view_video_click";
                break;
            case "bonus_T1":
                param = new ClickPbParam(view).setBlock("new_user");
                rSeat = "next_red_packet";
                break;
            case "bonus_T1_2":
                param = new ClickPbParam(view).setBlock("new_user");
                rSeat = "next_red_packet2";
                break;
            case "bonus_new":
                param = new ClickPbParam(view).setBlock("bonus_task_show");
                rSeat = "bonus_task_click";
                break;
            case "cash_out":
                param = new ClickPbParam(view).setBlock("new_user");
                rSeat = "next_cashout";
                break;
            case "cash_out_t2":
                param = new ClickPbParam(view).setBlock("new_user");
                rSeat = "next_cashout2";
                break;
            case "open_push":
                param = new ClickPbParam(view).setBlock("new_user");
                rSeat = "open_push";
                break;
        }
        if (param != null) {
            param.setRseat(rSeat).send();
        }
    }

    /**
     * The method body only builds a join point. The work happens in openTaskDetail, which is
     * reached only if LoginAspect.handleNeedLogin runs the ScoreTaskDoScoreClosure.
     */
    @NeedLogin(strTitle = "登录后做任务赢现金")
    public void doScoreTask(View v) {
        JoinPoint joinPoint = JoinPointFactory.makeJP(doScoreTaskJoinPoint, this, this, v);
        LoginAspect.aspectOf().handleNeedLogin(new ScoreTaskDoScoreClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    static final void openTaskDetail(ScoreTaskViewHolder viewHolder, View v, JoinPoint joinPoint) {
        // Opens the task page only for status 0, the same status for which bind shows the task
        // button, and only while a task is bound and an activity is available.
        if (viewHolder.wrapper != null
                && viewHolder.wrapper.task != null
                && viewHolder.getActivity() != null
                && viewHolder.wrapper.task.status == 0) {
            ScoreBridge.Params params = new ScoreBridge.Params();
            params.h5Title = viewHolder.wrapper.task.description;
            params.h5Url = viewHolder.wrapper.task.url;
            ScoreBridge.JumpResult jumpResult = new ScoreBridge.JumpResult();
            ScoreBridge.goTaskDetail(viewHolder.getActivity(), v, viewHolder.wrapper.task.channelCode);
        }
    }


}
