/*
 * Extends the comment adapter with a type switch of its own for codes 312 to 320, each with its
 * own layout and holder. Any code it does not handle falls through to CommentAdapter's switch, so
 * the gallery and article types and the load-more row keep working. Listener wiring follows the
 * parent: every holder built here gets the shared action listener.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.iqiyi.comment.R;
import com.iqiyi.comment.viewholder.CommentBaseHolder;

public class WowAdapter extends CommentAdapter {

    public WowAdapter(Context context) {
        super(context);
    }

    @Override
    public CommentBaseHolder createHolderForType(ViewGroup parent, int viewType) {
        CommentBaseHolder holder = null;
        View view;
        // Types 312 and 315 share StringCommentHolder but inflate different layouts.
        switch (viewType) {
            case 312:
                view = inflater.inflate(R.layout.comment_wow_hot, parent, false);
                holder = new StringCommentHolder(view);
                break;
            case 313:
                view = inflater.inflate(R.layout.comment_wow_comment, parent, false);
                holder = new FeedCommentHolder(view);
                break;
            case 314:
                view = inflater.inflate(R.layout.comment_wow_reply, parent, false);
                holder = new WowReplyHolder(view);
                break;
            case 315:
                view = inflater.inflate(R.layout.comment_wow_all, parent, false);
                holder = new StringCommentHolder(view);
                break;
            // 317 is also the type CommentAdapter.getItemViewType returns for positions outside
            // the item list, so such rows show wow_comment_empty.
            case 317:
                view = inflater.inflate(R.layout.wow_comment_empty, parent, false);
                holder = new WowNoCommentHolder(view);
                break;
            case 316:
                view = inflater.inflate(R.layout.comment_wow_more, parent, false);
                holder = new MoreCommentHolder(view);
                break;
            case 318:
                view = inflater.inflate(R.layout.haoduo_comment_title, parent, false);
                holder = new SpacerHolder(view);
                break;
            case 319:
                view = inflater.inflate(R.layout.item_look_all_comment, parent, false);
                holder = new LookAllHolder(view);
                break;
            case 320:
                view = inflater.inflate(R.layout.item_comment_input, parent, false);
                holder = new CommentInputHolder(view);
                break;
        }
        // The listener is attached here because the parent only attaches it to holders from its
        // own switch; returning early keeps the parent from building a second holder.
        if (holder != null) {
            holder.setCommentAboutListener(commentAboutListener);
            return holder;
        }
        // Unmatched codes reach CommentAdapter, which returns null for codes that neither switch
        // knows.
        return super.createHolderForType(parent, viewType);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolderForType(parent, viewType);
    }
}
