/*
 * Holder for the task rule row: bind shows the task's rule text with a 15 dp left padding, and
 * leaves the view untouched when the task or its inner task is null.
 */
package com.iqiyi.feeds;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iqiyi.feeds.score.R;
import com.iqiyi.feeds.score.entity.TaskListEntityWrapper;

public class TaskRuleViewHolder extends ScoreViewHolder<TaskListEntityWrapper.TaskWrapper> {
    TextView ruleText;

    public TaskRuleViewHolder(ScoreTaskAdapter adapter, ViewGroup parent) {
        super(adapter, parent, R.layout.p_score_daily_task_rule);
        ruleText = itemView.findViewById(R.id.p_score_task_rule);
    }

    @Override
    public void bind(TaskListEntityWrapper.TaskWrapper task) {
        if (task == null) {
            return;
        }
        if (task.task != null) {
            // 15 dp becomes pixels through the system display metrics, 45 px at density 3; the
            // other paddings keep their current values.
            ruleText.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, Resources.getSystem().getDisplayMetrics()), ruleText.getPaddingTop(), ruleText.getPaddingRight(), ruleText.getPaddingBottom());
            ruleText.setText(task.task.rule);
        }
    }
}
