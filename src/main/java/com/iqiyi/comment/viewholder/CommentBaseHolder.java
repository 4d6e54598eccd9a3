/*
 * Base RecyclerView holder for comment rows. It keeps an action listener, a show-more flag and the
 * comment's position. bindView does nothing here, so showing data requires an override.
 */
package com.iqiyi.comment.viewholder;

import android.support.annotation.Keep;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.iqiyi.feeds.CommentActionListener;
import com.iqiyi.feeds.CommentItem;

@Keep
public class CommentBaseHolder<T> extends RecyclerView.ViewHolder {

	public CommentActionListener mListener;
	//是否展示更多评论
	public boolean isWarchMore = false;
	//评论对应的position
	public int mCommentPosition;

	public CommentBaseHolder(View itemView) {
		super(itemView);
	}


	public void bindView(CommentItem<T> commentEntity) {
	}


	/**
	 * Clears only the show-more flag; the position and listener are kept.
	 */
	public void resetWarchMore() {
		this.isWarchMore = false;
	}


	public void setCommentAboutListener(CommentActionListener commentAboutLister) {
		this.mListener = commentAboutLister;
	}

}
