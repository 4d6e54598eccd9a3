/*
 * Header row of the other-tasks section: it shows how many of those tasks are completed and an
 * icon whose rotation mirrors the adapter's collapsed state. The status text and the icon are both
 * click targets. Clicks pass through the click aspect to handleClick, which calls toggleExpand to
 * flip the adapter and animate the icon. bind sets the rotation directly, so rebound rows land on
 * the same angle that toggleExpand animates to, without animating.
 */
package com.iqiyi.feeds;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iqiyi.feeds.score.R;
import com.iqiyi.feeds.score.entity.TaskListEntityWrapper;

public class OtherTaskHolder extends ScoreViewHolder<TaskListEntityWrapper> implements View.OnClickListener {
	TextView statusView = itemView.findViewById(R.id.p_score_other_task_status);
	View closeIcon = itemView.findViewById(R.id.p_score_close_icon);
	TextView titleView = itemView.findViewById(R.id.p_score_other_task_title);

	public OtherTaskHolder(ScoreTaskAdapter scoreTaskAdapter, ViewGroup parent) {
		super(scoreTaskAdapter, parent, R.layout.p_score_other_task_layout);
		statusView.setOnClickListener(this);
		closeIcon.setOnClickListener(this);
	}

	/**
	 * The adapter is toggled first, so isOtherCollapsed below already reports the new state.
	 */
	public void toggleExpand(View view) {
		getAdapter().toggleOtherTasks();
		// Cancels any rotation still running, so the new animation starts from the current angle
		// toward the latest target.
		closeIcon.animate().cancel();
		closeIcon.animate()
		         .rotation(getAdapter().isOtherCollapsed() ? 180.f : 0.f)
		         .setDuration(150)
		         .start();
	}
	@Override
	public void bind(TaskListEntityWrapper data){
		if(data == null){
			return;
		}
		// For example, 3 completed of 5 gives the status text "已完成3/5".
		int allCompleted = data.getOtherCompleteCount();
		int allCount = data.getOtherTaskCount();
		// "collapsed" comes from the adapter, matching the target that toggleExpand animates to.
		boolean collapsed = getAdapter().isOtherCollapsed();

		// Set without animation because bind runs for recycled and refreshed rows.
		closeIcon.setRotation(collapsed ? 180.f : 0.f);
		String s = allCompleted + "/" + allCount;
		statusView.setText("已完成" + s);
	}

	@Override
	public void onClick(View view) {
		// the click body runs in handleClick through the click aspect
		JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
		ViewClickAspect aspect = ViewClickAspect.aspectOf();
		Object[] state = {this, view, joinPoint};
		aspect.aroundClick(new OtherTaskClosure(state).linkClosureAndJoinPoint(69648));
	}

	final static void handleClick(OtherTaskHolder holder, View v, JoinPoint jp) {
		try {
			// Both registered views toggle; any other view only reaches the finally block.
			if (v.getId() == R.id.p_score_other_task_status || v.getId() == R.id.p_score_close_icon) {
				holder.toggleExpand(v);
			}
		} finally {
			ViewClickAspect.aspectOf().collectClickParams(jp);
		}
	}

    private static JoinPoint.StaticPart clickStaticPart = null;

    private static void initJoinPoints() {
        Factory factory = new Factory("ScoreOtherTaskLayoutViewHolder.java", OtherTaskHolder.class);
        clickStaticPart = factory.makeStaticPart(
                "method-execution", factory.makeMethodSignature("1", "onClick",
                        "com.iqiyi.feeds.score.adapter.ScoreOtherTaskLayoutViewHolder", "android.view.View", "v", "", "void"), 53);
    }
    static{
        initJoinPoints();
    }

}
