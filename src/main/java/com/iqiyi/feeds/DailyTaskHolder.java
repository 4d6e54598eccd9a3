/*
 * Row holder that inflates the daily-task layout through ScoreViewHolder, passing along the owning
 * ScoreTaskAdapter.
 */
package com.iqiyi.feeds;

import android.view.ViewGroup;

import com.iqiyi.feeds.score.R;

public class DailyTaskHolder extends ScoreViewHolder {

	public DailyTaskHolder(ScoreTaskAdapter scoreTaskAdapter, ViewGroup parent) {
		super(scoreTaskAdapter, parent, R.layout.p_score_daily_task_layout);
	}

	public void refresh() {

	}
}
