/*
 * Presenter for a feed's comment list. loadData asks the CommentPublisher model for the current
 * page, and the answer arrives later on the main thread as a CommentDataEvent. onGetCommentList
 * then turns hot comments, normal comments and tip rows into the shared items list and pushes it
 * to callback. Reply expansion follows the same request-then-event pattern through onHeaderClick
 * and onGetReplyList. The constructor subscribes to the event bus, and release unsubscribes and
 * drops config and callback. Most other methods dereference config, so they must not run after
 * release.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.iqiyi.comment.viewholder.CommentBaseHolder;
import com.iqiyi.passportsdkagent.client.PassportUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import venus.ImageItemEntity;
import venus.comment.CommentDataEntity;
import venus.comment.CommentGetReplyEntity;
import venus.comment.CommentsEntity;
import venus.comment.ReplyListEntity;
import venus.comment.TtImageInfo;

public class FeedCommentPresenter extends BaseCommentPresenter<CommentPublisher> {
    LoadListener loadListener;
    public int displayMode;

    public FeedCommentPresenter(FeedsArgs config) {
        this.displayMode = 2;
        this.config = config;
        // This subscription is what lets the @Subscribe handlers below receive results; release
        // undoes it.
        EventBusUtils.register(this);
    }

    /**
     * Appends a type 319 row after the page's comment rows. This happens on the first page only,
     * and only when config asks for refresh.
     */
    private void addHeaderTip() {
        if (page == 1 && config != null && config.needRefresh) {
            this.items.add(CommentPresenterUtils.createItem(319, null, null, true, this.config));
        }
    }

    /**
     * Called on the first page before hot comments are added. So its type 318 row, plus a type 320
     * row when both display and write are allowed, come ahead of the comment rows.
     */
    private void addFooterTip() {
        if (config != null && config.needRefresh) {
            this.items.add(CommentPresenterUtils.createItem(318, null, null, true, this.config));

            if (canDisplay && canWrite) {
                this.items.add(CommentPresenterUtils.createItem(320, null, null, false, this.config));
            }
        }
    }

    @Override
    public String getTitle(int totalCount, boolean isVertical) {
        return CommentPresenterUtils.getCommentHeadText(totalCount, isVertical, items, this);
    }

    @Override
    public void loadData() {
        // page and pageSize come from the inherited state, and the channel id is sent as a string.
        // Nothing is returned; the result is posted later as a CommentDataEvent.
        model.fetchCommentList(CommentPresenterUtils.getSourceType(this), config.getQitianId(), page, pageSize, false, 0, config.getContId(), 0, config.getChannelId() + "", config.getTargetCommentId(), config.getTargetReplyId());
        // onGetCommentList clears this again when a matching event arrives.
        loading = true;
    }

    @Override
    public void updateItem(int position) {
        CommentPresenterUtils.hideCommentItem(position, this, items);
    }

    @Override
    public void handleAction(int taskId, Parcelable result, boolean isEmptyView) {
        CommentPresenterUtils.applyPublishResult(taskId, result, isEmptyView, this, items);
    }

    @Override
    public void onReplyClick(int sortType, String text, ImageItemEntity imageItem) {
        CommentPresenterUtils.onReplyClicked(sortType, text, imageItem, items, this);
    }

    @Override
    public void openImage(Activity activity, TtImageInfo imageInfo, int type, int originX, int originY, int originWidth) {
        CommentPresenterUtils.openImagePreview(activity, imageInfo, type, originX, originY, originWidth);
    }

    @Override
    public void bindCommentViews(View contentView, View leftView, View vipImageAvatarView, CommentBaseHolder holder, int position, String uid, String deviceId, String gps) {
        //点击头像时打开用户主页
        try {
            Postcard postcard;
            // 点击主评用户头像
            if (holder instanceof FeedCommentHolder) {
                // The row data is cast to CommentsEntity for a main comment holder and to
                // ReplyListEntity for a reply holder. Any other holder opens no page but still
                // sends the pingback.
                postcard = PageLauncher.buildDefaultPostcard(((CommentsEntity) items.get(position).data).userInfo.uid,
                        "", "", "");
                postcard.navigation();
            } else if (holder instanceof WowReplyHolder) {
                // 点击子评论用户头像
                postcard = PageLauncher.buildDefaultPostcard(((ReplyListEntity) items.get(position).data).userInfo.uid,
                        "", "", "");
                postcard.navigation();
            }
            CommentPresenterUtils.sendHeadClickPingback(contentView, items.get(position), this);
        } catch (Exception e) {
            // A bad position, a wrong data type or missing user info ends here, and the pingback
            // is then skipped as well.
            e.printStackTrace();
        }
    }

    @Override
    public void showImagePreview(View originView, CommentItem item, Activity activity, TtImageInfo imageInfo, int type, int originX, int originY, int originWidth) {
        CommentPresenterUtils.openImagePreview(activity, imageInfo, type, originX, originY, originWidth);
        CommentPresenterUtils.sendViewPicPingback(originView, item, this);
    }

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * These click callbacks are left empty, so such clicks do nothing in this presenter.
     */
    @Override
    public void commentBtnClick(View originView, CommentBaseHolder holder, int position) {

    }

    @Override
    public void commentInputClick(View originView, CommentBaseHolder holder, int position) {

    }

    @Override
    public void commentLikeClick(View originView, CommentBaseHolder holder, int position) {
        CommentPresenterUtils.likeComment(originView, items, position, this);
    }

    @Override
    public void onTextAction(String text, ImageItemEntity imageItem, boolean isSelected) {
        CommentPresenterUtils.publishComment(text, imageItem, isSelected, items, this);
    }

    @Override
    public boolean onCommentLongClick(View originView, CommentBaseHolder holder, int position) {
        // The context from CommentPresenterUtils is cast to FragmentActivity. The dialog gets the
        // row, config's sort type, the position and the source details.
        CircleFeedActionDialog.show((FragmentActivity) CommentPresenterUtils.getContext(this), items.get(position), config.sortType, CommentPresenterUtils.getSourceType(this), position, CommentPresenterUtils.getSourceId(this), CommentPresenterUtils.getSubtitle(this), CommentPresenterUtils.getFeedTitle(this));
        return false;
    }

    @Override
    public void commentItemClick(View originView, CommentBaseHolder holder, int position) {


    }

    @Override
    public void onDataChanged() {
    }

    @Override
    public void ownerUserClick(View originView, CommentBaseHolder holder) {
    }

    @Override
    public void replyBtnClick(View originView, CommentBaseHolder holder, int position) {
    }

    @Override
    public void replyLikeClick(View originView, CommentBaseHolder holder, int position) {
        CommentPresenterUtils.likeReply(originView, items, position, this);
    }

    @Override
    public void replyItemClick(View originView, CommentBaseHolder holder, int commentPosition, int replyPosition) {
    }

    @Override
    public void onNoCommentItemClick(View originView, CommentBaseHolder holder, int position) {

    }

    @Override
    public String getDescription(int totalCount, boolean isVertical) {
        return CommentPresenterUtils.getReplyHeadText(totalCount, isVertical, items, this);
    }

    @Override
    public void release() {
        // Unregistering stops event delivery. config's context is cleared before config is
        // dropped, so the shared config no longer points to the context.
        EventBusUtils.unregister(this);
        if (config != null) {
            config.setContext(null);
            config = null;
        }
        this.callback = null;
    }

    @Override
    public void removeItem(int sortType) {
        CommentPresenterUtils.deleteItem(sortType, items, this);
    }

    @Override
    public void onTextReplyClick(int sortType, String text, ImageItemEntity imageItem) {
        CommentPresenterUtils.onReplyToReplyClicked(sortType, text, imageItem, items, this);
    }

    @Override
    public boolean onReplyLongClick(View originView, CommentBaseHolder holder, int position) {
        CircleFeedActionDialog.show((FragmentActivity) CommentPresenterUtils.getContext(this), items.get(position), config.sortType, CommentPresenterUtils.getSourceType(this), position, CommentPresenterUtils.getSourceId(this), CommentPresenterUtils.getSubtitle(this), CommentPresenterUtils.getFeedTitle(this));
        return false;
    }

    @Override
    public int getItemCount() {
        // Both the row count and the view type are derived from items through
        // CommentPresenterUtils.
        return CommentPresenterUtils.buildCommentItems(items, this);
    }

    @Override
    public int getItemViewType(int position) {
        return CommentPresenterUtils.findHeaderIndex(position, items);
    }

    @Override
    public void onHeaderClick(View originView, CommentBaseHolder holder, int position) {
        // Guards against an out-of-range position, a null row and a row without a comment. The
        // replies arrive later as a GetReplyEvent, handled by onGetReplyList.
        if (items.size() > position && items.get(position) != null && items.get(position).comment != null) {
            model.fetchReplies(CommentPresenterUtils.getSourceType(this), items.get(position).comment.contentId, PassportUtil.getUserId(), items.get(position).maxLines, 3, false, items.get(position).comment, position, items.get(position).isSelected);
            CommentPresenterUtils.sendMoreClickPingback(originView, position, items.get(position), this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCommentList(CommentDataEvent event) {
        // Only events whose taskId equals config's position are handled, and events with position
        // 1 are ignored.
        if (event.taskId == this.config.getPosition() && event.position != 1) {
            boolean hasMore = false;
            // From here on, every accepted event clears loading, removes placeholder rows and
            // calls showEmpty. This includes an event that the content check just below then
            // drops.
            this.loading = false;
            CommentPresenterUtils.removePlaceholders(items);

            if (callback != null) {
                callback.showEmpty();
            }

            CommentDataEntity dataEntity = event.data;
            // A result for a different content id returns without touching the rows, page or
            // loadListener.
            if (dataEntity != null && dataEntity.data != null
                    && dataEntity.data.newsID != config.getContId()) {
                return;
            }

            //拉取评论列表失败
            if (dataEntity == null) {
                // On failure page is not advanced, so the next loadData requests the same page
                // again. The data event and loadListener still report that loading ended.
                if (callback != null) {
                    callback.appendReplies(this.page, 1, items);
                }

                // 拉取评论列表失败时发送数据变更
                CommentPresenterUtils.postDataEvent(commentCount, hotCount, items, this);
                if (loadListener != null) {
                    loadListener.onLoaded();
                }
                return;
            }

            // Each flag is false when the response has no data block. stateListener hears the
            // flags before any rows are built.
            canDisplay = dataEntity.data != null && dataEntity.data.isCanDisplay;
            canWrite = dataEntity.data != null && dataEntity.data.isCanWrite;
            canFake = dataEntity.data != null && dataEntity.data.isCanFake;
            if (stateListener != null) {
                stateListener.onStateChanged(canDisplay, canWrite, canFake);
            }

            //可展示
            if (canDisplay) {
                // Content counts as present when the server count is non-zero and the comment list
                // is non-empty, or when the hot list is non-empty.
                if ((dataEntity.data != null && dataEntity.data.count != 0 && dataEntity.data.comments != null
                        && dataEntity.data.comments.size() != 0) || CommentPresenterUtils.isNotEmpty(dataEntity.data.hot)) {
                    totalCount = commentCount = dataEntity.data.count;

                    // Hot comments and the leading tip rows are added only for the first page.
                    // hotComments keeps growing across calls until clearData empties it.
                    if (this.page == 1) {
                        addFooterTip();
                        if (dataEntity.data.hot != null) {
                            hotComments.addAll(dataEntity.data.hot);
                            hotCount = dataEntity.data.hot.size();
                        }

                        if (hotComments.size() > 0) {
                            CommentPresenterUtils.buildCommentList(hotComments, true, dataEntity.data.uidOptionMap, items, this);
                        }
                    }

                    if (dataEntity.data.comments != null) {
                        // comments holds only the newest page, while loadedCount sums all pages.
                        // Pages of 20 and then 7 comments leave comments at 7 and loadedCount at
                        // 27.
                        comments.clear();
                        comments.addAll(dataEntity.data.comments);
                        loadedCount += comments.size();
                        CommentPresenterUtils.buildCommentList(comments, false, dataEntity.data.uidOptionMap, items, this);
                    }

                    addHeaderTip();

                    // 拉取评论列表成功时发送数据变更
                    CommentPresenterUtils.postDataEvent(commentCount, hotCount, items, this);

                    // There are three outcomes. With pageSize 2 and at least two rows, the last
                    // row is marked isFirst and more is reported. Otherwise, when a callback is
                    // set and the page holds fewer than the literal 20 comments, the list is
                    // treated as ended and gets the 309 tail row. Every other case reports more.
                    if (pageSize == 2 && items != null && items.size() > 1) {
                        items.get(items.size() - 1).isFirst = true;
                        hasMore = true;
                    } else if (callback != null && items != null && comments.size() < 20) {
                        //更新尾部文案
                        CommentItem tailItem = CommentPresenterUtils.createItem(309, null, "已显示全部内容", false, this.config);
                        //如果最后一项是尾部提示，将其标记
                        if (items.size() > 1 && items.get(items.size() - 1).type == 316) {
                            // A trailing type 316 row is flagged as deleted, not removed, and the
                            // tail row is appended after it.
                            items.get(items.size() - 1).isDeleted = true;
                        }
                        items.add(tailItem);

                        //通知界面评论数发生变化
                        callback.removeComment(items.size());
                    } else {
                        hasMore = true;
                    }

                    // locateItem runs on the first page, before page advances.
                    if (this.page == 1) {
                        CommentPresenterUtils.locateItem(items, this);
                    }
                    // Only this path advances page. After the first page with content, page is 2,
                    // which the hideLoading check below relies on.
                    this.page++;

                } else {
                    if (callback != null) {
                        // On an empty first page, the counts go to zero and the list is handed to
                        // setComments. A type 317 row is added afterwards only when
                        // config.flagEnabled is set, so it reaches the UI through
                        // setCommentsWithMore below.
                        if (this.page == 1) {
                            //评论记录为空
                            commentCount = 0;
                            hotCount = 0;
                            totalCount = commentCount = 0;
                            hotCount = 0;

                            callback.setComments(items);
                            CommentPresenterUtils.locateItem(items, this);

                            if (config.flagEnabled) {
                                //显示空态
                                items.add(CommentPresenterUtils.createItem(317, null, "", false, this.config));
                            }
                        } else {
                            //没有更多评论
                            callback.removeComment(commentCount);
                            // On an empty later page, the tail row is added only when comments
                            // were counted before.
                            if (commentCount > 0) {
                                items.add(CommentPresenterUtils.createItem(309, null, "已显示全部内容", false, this.config));
                            }
                        }
                    } else {
                        hasMore = true;
                    }
                }

                if (callback != null) {
                    callback.setCommentsWithMore(items, hasMore);
                    // This is true only right after the first page with content moved page from 1
                    // to 2. An empty first page leaves page at 1, so hideLoading is not called.
                    if (this.page == 2) {
                        callback.hideLoading();
                    }
                }
            } else {
                if (callback != null) {
                    // When display is not allowed, no rows are built and only the response code
                    // goes to showToast.
                    callback.showToast(dataEntity.code);
                }
            }

            // Reached by every accepted event except the content-id mismatch and the failure path,
            // which notifies earlier and returns.
            if (loadListener != null) {
                loadListener.onLoaded();
            }
        }
    }


    /**
     * 获取二级评论列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetReplyList(GetReplyEvent event) {
        // Reply results are matched by source type, not by config position as comment lists are.
        if (CommentPresenterUtils.getSourceType(this) != event.taskId) {
            return;
        }

        CommentGetReplyEntity replyEntity = event.data;

        if (replyEntity == null) {
            return;
        }

        // A code other than A00000, or a missing data block, drops the event without touching
        // items.
        if (!"A00000".equals(replyEntity.code) || replyEntity.data == null) {
            return;
        }

        if ((replyEntity.data.replies == null || replyEntity.data.replies.size() <= 0) && replyEntity.data.comment == null) {
            return;
        }

        List<ReplyListEntity> replies = replyEntity.data.replies;
        // Everything is expanded when there are no replies, when event.position is past the end of
        // items, or when totalCount is at most the row's maxDepth plus this batch's count. For
        // example, totalCount 5 with maxDepth 2 and count 3 expands all, while totalCount 8
        // expands part. The partial branch also needs a comment with a counter list, or nothing is
        // expanded.
        if (replies == null || replies.size() <= 0
                || event.position >= items.size()
                || replyEntity.data.totalCount <= items.get(event.position).maxDepth + replyEntity.data.count) {
            //展开所有回复
            CommentPresenterUtils.expandReplyItems(event.comment, replies, false, event.isLoadMore, event.comment.counterList.replycount, event.position, items, this, replyEntity.data.count);
        } else if (event.comment != null && event.comment.counterList != null) {
            //展开部分回复
            CommentPresenterUtils.expandReplyItems(event.comment, replies, true, event.isLoadMore, event.comment.counterList.replycount, event.position, items, this, replyEntity.data.count);
        }

        if (callback != null) {
            // The list is pushed to callback even when nothing was expanded, always with no more
            // to load.
            callback.setCommentsWithMore(items, false);
        }

    }

    public interface LoadListener {
        public void onLoaded();
    }

}
