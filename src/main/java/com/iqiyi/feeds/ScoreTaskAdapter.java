/*
 * Top-level adapter of the score task page. The TaskListEntityWrapper decides the item count, the
 * view types and the task at each position. The adapter maps view types to holders: 1 sign-in
 * header, 2 daily tasks, 3 and 5 task rows, 4 other-task header, 6 rule, anything else an empty
 * BaseHolder. Holders read the shared wrapper and wallet summary back through getAdapter. Setters
 * and status updates use narrow notify calls where they can, and attach and detach events are
 * forwarded to BaseHolder instances.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.iqiyi.feeds.score.entity.TaskListEntityWrapper;
import com.iqiyi.feeds.score.entity.WalletSummaryEntity;

import java.lang.ref.WeakReference;

public class ScoreTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    TaskListEntityWrapper taskWrapper;
    WalletSummaryEntity walletSummary;
    /**
     * Held weakly so the adapter does not keep the activity alive; readers may get null.
     */
    WeakReference<Activity> activityRef;
    int pageType;

    public ScoreTaskAdapter(Activity activity, int type) {
        activityRef = new WeakReference<>(activity);
        pageType = type;
    }

    /**
     * Skips positions outside 0 to getItemCount minus 1, so a -1 from a lookup never reaches
     * notifyItemChanged.
     */
    private void notifyItemSafely(int itemPos) {
        if (itemPos > -1 && itemPos < getItemCount()) {
            notifyItemChanged(itemPos);
        }
    }

    public TaskListEntityWrapper.TaskWrapper getTaskWrapper(int position) {
        if (taskWrapper != null) return taskWrapper.getTaskWrapper(position);
        return null;
    }

    public void setTaskWrapper(TaskListEntityWrapper wrapper) {
        taskWrapper = wrapper;
        notifyDataSetChanged();
    }

    /**
     * Refreshes only position 0, and only when the list is not empty.
     */
    public void setWalletSummary(WalletSummaryEntity summary) {
        this.walletSummary = summary;
        if (getItemCount() > 0) {
            notifyItemChanged(0);
        }
    }

    /**
     * For the Sign task, the first two positions are refreshed when there are more than two items.
     * The wrapper then records the status and returns the task's position; a negative result skips
     * the rest. That position is refreshed, and a type 5 task also refreshes the other-tasks
     * header.
     */
    public void updateTaskStatus(String taskId, int taskStatus) {
        if (this.taskWrapper == null) return;
        // a sign-in status change also refreshes the first two items
        if ("Sign".equals(taskId) && getItemCount() > 2) {
            notifyItemRangeChanged(0, 2);
        }

        int itemPos = this.taskWrapper.setTaskStatus(taskId, taskStatus);
        if (itemPos > -1) {
            notifyItemSafely(itemPos);

            TaskListEntityWrapper.TaskWrapper taskWrapper = this.taskWrapper.getTaskWrapper(itemPos);
            if (taskWrapper != null && taskWrapper.type == 5) {
                // refresh the header of the other tasks as well
                int headPosition = this.taskWrapper.getOtherHeaderPosition();
                if (headPosition > -1) {
                    notifyItemSafely(headPosition);
                }
            }
        }
    }

    public boolean isOtherCollapsed() {
        return this.taskWrapper != null && this.taskWrapper.isOtherCollapse;
    }

    /**
     * The collapsible tasks start just after the other header. For example, a header at 4 with 3
     * tasks removes or inserts positions 5 to 7, depending on the flipped flag.
     */
    void toggleOtherTasks() {
        if (taskWrapper == null) return;
        int firstPos = taskWrapper.getOtherHeaderPosition() + 1;
        int count = taskWrapper.getOtherTaskCount();
        taskWrapper.isOtherCollapse = !taskWrapper.isOtherCollapse;
        if (taskWrapper.isOtherCollapse) {
            notifyItemRangeRemoved(firstPos, count);
        } else {
            notifyItemRangeInserted(firstPos, count);
        }
    }

    @Override
    public int getItemCount() {
        return taskWrapper != null ? taskWrapper.getItemViewSize() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Assumes a non-null wrapper; RecyclerView asks only for positions below getItemCount,
        // which is positive only with a wrapper.
        int type = taskWrapper.getItemViewType(position);
        // type 5 is reported as type 3
        if (type == 5) {
            // Type 5 rows therefore share the type 3 holder pool.
            type = 3;
        }
        return type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Each holder type pulls its own data. The sign-in header gets the wrapper and wallet
        // summary, task rows and the rule row get the task at this position, and the other header
        // gets the whole wrapper.
        if (taskWrapper == null) return;
        if (viewHolder instanceof ScoreSignInViewHolder) {
            ((ScoreSignInViewHolder) viewHolder).setData(taskWrapper, walletSummary);
        } else if (viewHolder instanceof DailyTaskHolder) {
            ((DailyTaskHolder) viewHolder).refresh();
        } else if (viewHolder instanceof ScoreTaskViewHolder) {
            // Task rows turn off child and padding clipping, so their content can draw outside
            // their bounds.
            ScoreTaskViewHolder holder = (ScoreTaskViewHolder) viewHolder;
            TaskListEntityWrapper.TaskWrapper task = taskWrapper.getTaskWrapper(i);
            ((ViewGroup) holder.itemView).setClipChildren(false);
            ((ViewGroup) holder.itemView).setClipToPadding(false);
            holder.bind(task);
        } else if (viewHolder instanceof OtherTaskHolder) {
            ((OtherTaskHolder) viewHolder).bind(taskWrapper);
        } else if (viewHolder instanceof TaskRuleViewHolder) {
            TaskListEntityWrapper.TaskWrapper task = taskWrapper.getTaskWrapper(i);
            ((TaskRuleViewHolder) viewHolder).bind(task);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseHolder holder;
        switch (viewType) {
            case 1:
                holder = new ScoreSignInViewHolder(this, parent);
                break;
            case 2:
                holder = new DailyTaskHolder(this, parent);
                break;
            case 3:
            case 5:
                holder = new ScoreTaskViewHolder(this, parent);
                break;
            case 4:
                holder = new OtherTaskHolder(this, parent);
                break;
            case 6:
                holder = new TaskRuleViewHolder(this, parent);
                break;
            default:
                holder = new BaseHolder<>(parent, -1);
                break;
        }

        return holder;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Only BaseHolder instances receive the attach hook; every holder created in
        // onCreateViewHolder is one.
        if (holder instanceof BaseHolder) {
            ((BaseHolder) holder).onAttach();
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof BaseHolder) {
            ((BaseHolder) holder).onDetach();
        }
    }
}
