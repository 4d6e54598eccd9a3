/*
 * Flattens a TaskListEntity into list rows: a sign-in row, then an other-task header with the once
 * tasks, then a daily header with the daily tasks. Each row is a TaskWrapper tagged with a view
 * type. Visible positions map onto mItems indexes. While isOtherCollapse is set, the once-task
 * rows are skipped, and rule rows are inserted into or removed from mItems on demand.
 */
package com.iqiyi.feeds.score.entity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class TaskListEntityWrapper {
    /**
     * Returned when no row matches a position or channel code.
     */
    public static final int SCORE_EMPTY = -1;
    public static final int SCORE_SIGN_IN_TYPE = 1;
    public static final int SCORE_DAILY_TASK_LAYOUT = SCORE_SIGN_IN_TYPE + 1;
    public static final int SCORE_DAILY_TASK = SCORE_SIGN_IN_TYPE + 2;
    public static final int SCORE_OTHER_TASK_LAYOUT = SCORE_SIGN_IN_TYPE + 3;
    public static final int SCORE_OTHER_TASK = SCORE_SIGN_IN_TYPE + 4;
    public static final int SCORE_RULE = SCORE_SIGN_IN_TYPE + 5;

    /**
     * setEntity sets this to true and clears it when any once task is STATUS_TODO. The section
     * therefore starts collapsed only if every once task is done or there are none.
     */
    public boolean isOtherCollapse;

    private TaskListEntity mEntity;
    /**
     * The constructor runs setEntity, which always creates this row, so getSignInItemSize returns
     * 1.
     */
    private TaskWrapper mSignInfo;
    /**
     * Rows in this order: other header, once tasks, daily header, daily tasks, plus any opened
     * rule rows. The sign-in row is not included.
     */
    private List<TaskWrapper> mItems;

    public TaskListEntityWrapper(TaskListEntity entity) {
        setEntity(entity);
    }

    public TaskListEntity getEntity() {
        return mEntity;
    }

    /**
     * Maps a visible position to a row. Example with 3 once tasks, 2 daily tasks and collapse on:
     * position 2 becomes 1 after the sign-in row is removed, then 1 + 3 = 4, which is the daily
     * header. Offset 0 is never shifted because it is the other header, which stays visible.
     */
    public TaskWrapper getTaskWrapper(int position) {
        if (position < getSignInItemSize()) {
            return mSignInfo;
        }

        position = position - getSignInItemSize();
        if (isOtherCollapse && getOtherTaskCount() > 0 && position > 0) {
            position = position + getOtherTaskCount();
        }

        return (position >= 0 && position < size()) ? mItems.get(position) : null;
    }

    public TaskListEntity.Task getTask(int position) {
        TaskWrapper wrapper = getTaskWrapper(position);
        return wrapper != null ? wrapper.task : null;
    }

    /**
     * Counts the rows that are shown. With 3 once and 2 daily tasks collapsed, that is 1 + 7 - 3 =
     * 5.
     */
    public int getItemViewSize() {
        int size = size();

        if (isOtherCollapse) {
            size -= mEntity != null && mEntity.onceTasks != null ? mEntity.onceTasks.size() : 0;
        }

        return size;
    }

    public int getItemViewType(int position) {
        TaskWrapper wrapper = getTaskWrapper(position);
        return wrapper != null ? wrapper.type : SCORE_EMPTY;
    }

    public int getOtherHeaderPosition() {
        int position = SCORE_EMPTY;
        for (int i = 0; i < size(); i++) {
            TaskWrapper wrapper = getTaskWrapper(i);
            if (wrapper != null && wrapper.type == SCORE_OTHER_TASK_LAYOUT) {
                position = i;
                break;
            }
        }
        return position;
    }

    public int getSignInItemSize() {
        return mSignInfo != null ? 1 : 0;
    }

    private int size() {
        return (mItems != null ? mItems.size() : 0) + getSignInItemSize();
    }

    public int getOtherTaskCount() {
        return mEntity.onceTasks != null ? mEntity.onceTasks.size() : 0;
    }

    /**
     * Rebuilds all rows and resets collapse state. Rule rows opened earlier are lost because
     * mItems is replaced. A null entity leaves only the sign-in row. A header is added for each
     * non-null list, even an empty one.
     */
    public void setEntity(TaskListEntity entity) {
        mEntity = entity;
        mItems = new ArrayList<>();
        isOtherCollapse = true;
        mSignInfo = new TaskWrapper(this, SCORE_SIGN_IN_TYPE);
        if (entity != null) {
            if (entity.onceTasks != null) {
                TaskWrapper otherWrapper = new TaskWrapper(this, SCORE_OTHER_TASK_LAYOUT);
                mItems.add(otherWrapper);
                for (TaskListEntity.Task task : entity.onceTasks) {
                    if (isOtherCollapse && task.status == TaskListEntity.Task.STATUS_TODO) {
                        isOtherCollapse = false;
                    }
                    TaskWrapper wrapper = new TaskWrapper(this, SCORE_OTHER_TASK);
                    wrapper.setTask(task);
                    mItems.add(wrapper);
                }
            }

            if (entity.dailyTask != null) {
                TaskWrapper dailyWrapper = new TaskWrapper(this, SCORE_DAILY_TASK_LAYOUT);
                mItems.add(dailyWrapper);
                for (TaskListEntity.Task task : entity.dailyTask) {
                    TaskWrapper wrapper = new TaskWrapper(this, SCORE_DAILY_TASK);
                    wrapper.setTask(task);
                    mItems.add(wrapper);
                }
            }
        }
    }

    public TaskListEntity.SignInInfo getSignInInfo() {
        return mEntity != null ? mEntity.signInInfo : null;
    }

    /**
     * Finds the first visible row whose task has this channelCode, sets its status in place, and
     * returns that position or SCORE_EMPTY. channelCode must be non-null, and once tasks hidden by
     * collapse are not reached.
     */
    public int setTaskStatus(String channelCode, int status) {
        int position = SCORE_EMPTY;
        for (int i = 0; i < size(); i++) {
            TaskListEntity.Task task = getTask(i);
            if (task != null && channelCode.equals(task.channelCode)) {
                position = i;
                task.status = status;
                break;
            }
        }

        return position;
    }

    /**
     * Counts once tasks whose status is not STATUS_TODO; for example, statuses 1, 0, 1 give 2.
     */
    public int getOtherCompleteCount() {
        if (mEntity.onceTasks == null) return 0;
        int count = 0;
        for (TaskListEntity.Task entity : mEntity.onceTasks) {
            if (entity.status != TaskListEntity.Task.STATUS_TODO) {
                count++;
            }
        }
        return count;
    }

    /**
     * One row holding a view type and an optional task. A task with rule text also gets a prepared
     * rule row that shares the same task.
     */
    public static class TaskWrapper {
        public TaskListEntityWrapper entity;
        public int type;
        public TaskListEntity.Task task;
        public TaskWrapper rule;
        public boolean isRuleCollapse = true;

        public TaskWrapper(TaskListEntityWrapper entity, int type) {
            this.entity = entity;
            this.type = type;
        }

        public void setTask(TaskListEntity.Task task) {
            this.task = task;
            if (task != null) {
                if (!TextUtils.isEmpty(task.rule)) {
                    rule = new TaskWrapper(entity, SCORE_RULE);
                    rule.task = task;
                }
            }
        }

        /**
         * position is the task row's visible position. When the rule row is closed, it is inserted
         * just after the task row in mItems. When it is open, the slot just after the task row is
         * removed. Returns position + 1, where the rule row sits or sat, or SCORE_EMPTY if there
         * is no rule.
         */
        public int setTaskRuleCollapse(int position) {
            if (entity.mItems == null || rule == null) {
                return SCORE_EMPTY;
            }
            // mItems slot right after the task row. Example: position 3 with the sign-in row and
            // nothing collapsed gives index 3.
            int index = position - entity.getSignInItemSize();
            if (entity.isOtherCollapse && entity.getOtherTaskCount() > 0 && index > 0) {
                index = index + entity.getOtherTaskCount();
            }
            index = index + 1;
            if (isRuleCollapse) {
                entity.mItems.add(index, rule);
            } else {
                entity.mItems.remove(index);
            }
            isRuleCollapse = !isRuleCollapse;
            return position + 1;
        }
    }
}
