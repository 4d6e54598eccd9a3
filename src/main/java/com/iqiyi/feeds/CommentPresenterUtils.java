/*
 * Static helpers behind a comment list screen, which keep a flat list of CommentItem rows in which
 * each comment row (type 313) is followed by up to three reply rows (type 314) and sometimes a
 * trailing row carrying a reply-count label. Publishing and replying go through
 * BaseCommentPresenter's network calls. When the presenter's canFake is set, a local row marked
 * falseWriting is also inserted at once, and applyPublishResult later patches that same row with
 * the server's answer. After each change the list is handed back through the presenter's callback
 * (addComments or setCommentsWithMore) for display. Further helpers send click pingbacks built
 * from the presenter's config and handle keyboards, touch areas, dialogs, image intents and simple
 * string checks.
 */
package com.iqiyi.feeds;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.util.TypedValue;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.iqiyi.App;
import com.iqiyi.comment.ui.TextToast;
import com.iqiyi.libraries.utils.DateUtils;
import com.iqiyi.passportsdkagent.client.PassportUtil;
import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import venus.ChannelInfo;
import venus.FeedsInfo;
import venus.ImageItemEntity;
import venus.card.cardUtils.CardPingbackConst;
import venus.comment.CommentPublishEntity;
import venus.comment.CommentReplyEntity;
import venus.comment.CommentsEntity;
import venus.comment.CounterListEntity;
import venus.comment.ReplyListEntity;
import venus.comment.TtImageInfo;
import venus.comment.UserInfoEntity;
import venus.comment.VoteOption;

public class CommentPresenterUtils {
    /**
     * Resolved once, when the class initializes, from the application's resources, so the App
     * instance must already be available by then. Local replies use it as the author name when no
     * user is logged in.
     */
    static String signInText = App.get().getString(com.iqiyi.comment.R.string.sign_in_text32);
    /**
     * Fixed-size list from Arrays.asList: entries can be replaced but adding or removing throws
     * UnsupportedOperationException.
     */
    public static final List<String> zoneMediaTypes = Arrays.asList("zone_media_movie", "zone_media_tv", "zone_media_cartoon", "zone_media_variety", "zone_media_baby");
    /**
     * Pixel height filled by the static block below; it is public and mutable, so any caller can
     * overwrite it.
     */
    public static int statusBarHeight = 0;

    // Reads the system status bar height, falling back to 24dp
    static {
        Resources system = Resources.getSystem();
        try {
            int identifier = system.getIdentifier("status_bar_height", "dimen", "android");
            // If the resource is missing, the height stays 0; the fallback applies only when the
            // lookup throws.
            if (identifier > 0) {
                statusBarHeight = system.getDimensionPixelSize(identifier);
            }
        } catch (Exception e) {
            // The fallback converts 24dp to pixels with the system display metrics; at a density
            // of 3.0 that gives 72 pixels.
            statusBarHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24.0f, system.getDisplayMetrics());
        }
    }

    /**
     * Scans strictly backwards from i - 1 for a type-313 row. For types [312, 313, 314, 314] and i
     * = 3 it checks index 2, then index 1, and returns 1. It returns 0 both when nothing matches
     * and when the match sits at index 0, and also for a null list or an out-of-range i.
     */
    public static int findPrevHeaderIndex(int i, List<CommentItem> list) {
        if (list != null && i < list.size() && i >= 0) {
            for (int i2 = i - 1; i2 > -1; i2--) {
                if (list.get(i2).type == 313) {
                    return i2;
                }
            }
        }
        return 0;
    }

    /**
     * Finds the insertion point for a new local comment: the first row of type 303 or 313 whose
     * isSelected is false. For [312 sel, 313 sel, 314 sel, 313 not sel] it returns 3. Failing
     * that, a two-row list starting with type 301 yields presenter.offset + 1, and anything else
     * yields 0.
     */
    public static int buildCommentItems(List<CommentItem> list, BaseCommentPresenter baseCommentPresenter) {
        for (int i = 0; i < list.size(); i++) {
            if ((list.get(i).type == 303 || list.get(i).type == 313) && !list.get(i).isSelected) {
                return i;
            }
        }
        if (list.size() == 2 && list.get(0).type == 301) {
            return baseCommentPresenter.offset + 1;
        }
        return 0;
    }

    /**
     * Row of type 310, the type that removePlaceholders later strips out.
     */
    public static CommentItem createPlaceholderItem() {
        CommentItem commentItem = new CommentItem();
        commentItem.type = 310;
        return commentItem;
    }

    /**
     * comment and data are assigned only when non-null, so a null argument leaves the field at the
     * CommentItem default. When t is a CommentsEntity or ReplyListEntity with a non-null uid,
     * feedsArgs is dereferenced for the isLocal check, so feedsArgs must then be non-null.
     */
    public static <T> CommentItem createItem(int i, CommentsEntity commentsEntity, T t, boolean z, FeedsArgs feedsArgs) {
        CommentItem commentItem = new CommentItem();
        commentItem.type = i;
        if (commentsEntity != null) {
            commentItem.comment = commentsEntity;
        }
        if (t != null) {
            commentItem.data = t;
        }
        if ((t instanceof CommentsEntity) && ((CommentsEntity) t).userInfo != null && ((CommentsEntity) t).userInfo.uid != null && ((CommentsEntity) t).userInfo.uid.equals("" + feedsArgs.commentCount)) {
            commentItem.isLocal = true;
        } else if ((t instanceof ReplyListEntity) && ((ReplyListEntity) t).userInfo != null && ((ReplyListEntity) t).userInfo.uid != null && ((ReplyListEntity) t).userInfo.uid.equals("" + feedsArgs.commentCount)) {
            commentItem.isLocal = true;
        }
        commentItem.isSelected = z;
        return commentItem;
    }

    /**
     * Same as createItem, with the picked image attached to the row.
     */
    public static <T> CommentItem createImageItem(int i, CommentsEntity commentsEntity, T t, boolean z, ImageItemEntity imageItemEntity, FeedsArgs feedsArgs) {
        CommentItem createItem = createItem(i, commentsEntity, t, z, feedsArgs);
        createItem.image = imageItemEntity;
        return createItem;
    }

    /**
     * Returns the comment author's name, or "" when the name or user info is missing. The name is
     * prefixed with the reply_head_tip string when bool is true and the presenter's config
     * supplies a context. An out-of-range index or a row whose data is not a CommentsEntity also
     * gives "". bool is unboxed, so it must not be null.
     */
    public static String getCommentHeadText(int i, Boolean bool, List<CommentItem> list, BaseCommentPresenter baseCommentPresenter) {
        if (i < list.size() && i >= 0) {
            if (!(list.get(i).data instanceof CommentsEntity)) {
                return "";
            }
            UserInfoEntity userInfoEntity = ((CommentsEntity) list.get(i).data).userInfo;
            String str = (userInfoEntity == null || userInfoEntity.uname == null) ? "" : userInfoEntity.uname;
            return (!bool.booleanValue() || getContext(baseCommentPresenter) == null) ? str : getContext(baseCommentPresenter).getString(com.iqiyi.comment.R.string.reply_head_tip) + str;
        }
        return "";
    }

    /**
     * The presenter must be non-null; only a missing config falls back to "".
     */
    public static String getFeedTitle(BaseCommentPresenter baseCommentPresenter) {
        return baseCommentPresenter.config != null ? baseCommentPresenter.config.getContentCe() : "";
    }

    public static String trimToEmpty(String str) {
        return str == null ? "" : str.trim();
    }

    /**
     * Joins the feed's channel ids with commas: the first one comes from _getStrID and the rest
     * from the id field. With no channel list, or an empty one, the result is null rather than "".
     */
    public static String joinChannelIds(FeedsInfo feedsInfo) {
        if (feedsInfo == null) {
            return "";
        }
        String str = null;
        boolean z = false;
        if (FeedsInfoAccessor.getChannel(feedsInfo) != null) {
            for (ChannelInfo channelInfo : FeedsInfoAccessor.getChannel(feedsInfo)) {
                if (!z) {
                    str = channelInfo._getStrID();
                    z = true;
                } else {
                    str = str + "," + channelInfo.id;
                }
            }
        }
        return str;
    }

    /**
     * Builds the optimistic reply row's data. A logged-in user's icon, name and id come from
     * PassportUtil. Otherwise str2 (callers pass signInText) is the name and the icon and uid are
     * empty. falseWriting marks it as unconfirmed until applyPublishResult sees the server reply.
     * firstReply is set because callers insert it directly under its comment.
     */
    public static ReplyListEntity buildLocalReply(String str, String str2, String str3, String str4) {
        ReplyListEntity replyListEntity = new ReplyListEntity();
        replyListEntity.userInfo = new UserInfoEntity();
        if (PassportUtil.isLogin()) {
            replyListEntity.userInfo.icon = PassportUtil.getUserIcon();
            replyListEntity.userInfo.uname = PassportUtil.getUserName();
            replyListEntity.userInfo.uid = PassportUtil.getUserId();
        } else {
            replyListEntity.userInfo.icon = "";
            replyListEntity.userInfo.uname = str2;
            replyListEntity.userInfo.uid = "";
        }
        replyListEntity.content = str;
        replyListEntity.addTime = DateUtils.convertDataToTimestamp();
        replyListEntity.replyId = str3;
        replyListEntity.repliedUname = str4;
        replyListEntity.falseWriting = true;
        replyListEntity.firstReply = true;
        return replyListEntity;
    }

    /**
     * Posts a CommentCountEvent of kind 1 carrying the content id, i as the total and i2 as the
     * hot count. The presenter and its config must be non-null.
     */
    public static void postDataEvent(int i, int i2, List<CommentItem> list, BaseCommentPresenter baseCommentPresenter) {
        EventBusUtils.post(new CommentCountEvent(1, new CommentData(baseCommentPresenter.config.getContId(), i, i2)));
    }

    public static void showToastRes(int i, Context context) {
        TextToast.makeText(context, context.getString(i), Toast.LENGTH_SHORT).show();
    }

    /**
     * z selects the kind of answer. true means a comment publish, applied to the comment row at i.
     * false means a reply, applied to row i + 1, where the reply helpers put the local reply. A
     * matching, non-empty server payload copies addTime, wait and the server id into the row and
     * clears falseWriting. Any other payload flags photoUploadError on the row instead. Either way
     * the callback then receives the list again.
     */
    public static void applyPublishResult(int i, Parcelable parcelable, boolean z, BaseCommentPresenter baseCommentPresenter, List<CommentItem> list) {
        if (baseCommentPresenter == null || list == null || !baseCommentPresenter.canFake || list == null || i >= list.size()) {
            return;
        }
        if (z) {
            CommentItem commentItem = list.get(i);
            // Only the local comment still waiting for its answer takes it. A comment sent before
            // the list showed (canFake still false) got no row, and the row at i is another one's.
            if (commentItem == null || !(commentItem.data instanceof CommentsEntity) || !((CommentsEntity) commentItem.data).falseWriting) {
                return;
            }
            if (parcelable != null && (parcelable instanceof CommentPublishEntity) && ((CommentPublishEntity) parcelable).data != null && ((CommentPublishEntity) parcelable).data.comment != null) {
                CommentPublishEntity commentPublishEntity = (CommentPublishEntity) parcelable;
                ((CommentsEntity) commentItem.data).falseWriting = false;
                ((CommentsEntity) commentItem.data).addTime = commentPublishEntity.data.comment.addTime;
                ((CommentsEntity) commentItem.data).wait = commentPublishEntity.data.comment.wait;
                ((CommentsEntity) commentItem.data).contentId = commentPublishEntity.data.comment.contentId;
            } else if (commentItem.data instanceof CommentsEntity) {
                ((CommentsEntity) commentItem.data).photoUploadError = true;
            }
        } else {
            // Reply rows are inserted right after their comment, so the local reply for a comment
            // at i sits at i + 1.
            int i2 = i + 1;
            if (i2 >= list.size()) {
                return;
            }
            CommentItem commentItem2 = list.get(i2);
            if (commentItem2 == null || commentItem2.data == null) {
                return;
            }
            if (parcelable != null && (parcelable instanceof CommentReplyEntity) && ((CommentReplyEntity) parcelable).data != null && ((CommentReplyEntity) parcelable).data.reply != null && (commentItem2.data instanceof ReplyListEntity)) {
                CommentReplyEntity commentReplyEntity = (CommentReplyEntity) parcelable;
                ((ReplyListEntity) commentItem2.data).addTime = commentReplyEntity.data.reply.addTime;
                ((ReplyListEntity) commentItem2.data).wait = commentReplyEntity.data.reply.wait;
                ((ReplyListEntity) commentItem2.data).falseWriting = false;
                ((ReplyListEntity) commentItem2.data).id = "" + commentReplyEntity.data.reply.id;
            } else if (commentItem2.data instanceof ReplyListEntity) {
                ((ReplyListEntity) commentItem2.data).photoUploadError = true;
            }
        }
        // Reached after a patch, or after a failed payload set the error flag, so the view redraws
        // that row in its new state.
        if (baseCommentPresenter.callback != null) {
            baseCommentPresenter.callback.addComments(list);
        }
    }

    /**
     * When the removed row is a reply, a ToggleEvent carrying its id and false is posted before it
     * is removed. Rows at or past the end of the list are ignored.
     */
    public static void deleteItem(int i, List<CommentItem> list, BaseCommentPresenter baseCommentPresenter) {
        if (i < list.size()) {
            CommentItem commentItem = list.get(findHeaderIndex(i, list));
            CommentItem commentItem2 = list.get(i);
            if (commentItem2.data instanceof ReplyListEntity) {
                postCommentEvent(((ReplyListEntity) commentItem2.data).id, false);
            }
            list.remove(i);
            notifyListChanged(baseCommentPresenter, list);
        }
    }

    /**
     * Removes a comment together with its visible block: the row at i and every directly following
     * row of type 314 or 316 get showMore set, and removeHiddenItems then drops them.
     */
    public static void hideCommentItem(int i, BaseCommentPresenter baseCommentPresenter, List<CommentItem> list) {
        if (i < list.size()) {
            CommentItem commentItem = list.get(i);
            // A set isDeleted flag on the hidden row is copied to the next row before the block is
            // removed.
            if (commentItem.isDeleted && i + 1 < list.size()) {
                list.get(i + 1).isDeleted = true;
            }
            commentItem.showMore = true;
            for (int i2 = i + 1; i2 < list.size() && (list.get(i2).type == 314 || list.get(i2).type == 316); i2++) {
                list.get(i2).showMore = true;
            }
            if (commentItem.data instanceof CommentsEntity) {
                postCommentEvent(((CommentsEntity) commentItem.data).contentId, true);
            }
            // removeHiddenItems drops every row in the list whose showMore is set, not only the
            // ones flagged above.
            removeHiddenItems(list);
            notifyListChanged(baseCommentPresenter, list);
        }
    }

    /**
     * Sends the reply through the presenter, with or without an image. When canFake is set, a
     * local reply row is also shown under the comment at i. Rows outside the list, and rows whose
     * data is not a CommentsEntity, do nothing. The comment's counterList must be non-null.
     */
    public static void onReplyClicked(int i, String str, ImageItemEntity imageItemEntity, List<CommentItem> list, BaseCommentPresenter baseCommentPresenter) {
        if (i < list.size() && i >= 0) {
            CommentItem commentItem = list.get(i);
            if (!(commentItem.data instanceof CommentsEntity)) {
                return;
            }
            CommentsEntity commentsEntity = (CommentsEntity) commentItem.data;
            boolean z = commentItem.isSelected;
            if (imageItemEntity != null) {
                baseCommentPresenter.replyWithImage(baseCommentPresenter.config.getPosition(), commentsEntity.contentId, "", str, "", "" + baseCommentPresenter.config.getContId(), baseCommentPresenter.config.sortType, imageItemEntity, getSourceId(baseCommentPresenter));
            } else {
                baseCommentPresenter.reply(baseCommentPresenter.config.getPosition(), commentsEntity.contentId, "", str, "", "" + baseCommentPresenter.config.getContId(), baseCommentPresenter.config.sortType, getSourceId(baseCommentPresenter));
            }
            if (baseCommentPresenter.canFake) {
                // The comment's reply count from counterList decides how the local row is placed.
                int i2 = commentsEntity.counterList.replies;
                // The new local reply is flagged firstReply, so the reply that used to be first
                // under this comment loses that flag.
                if (i2 > 0 && i + 1 < list.size() && (list.get(i + 1).data instanceof ReplyListEntity)) {
                    ((ReplyListEntity) list.get(i + 1).data).firstReply = false;
                }
                // With more than three replies, three reply rows are already shown, so
                // replaceReplyItem drops the third one at i + 3 and puts the new one at i + 1. For
                // a comment at 5 with replies at 6, 7, 8, row 8 goes and the new reply takes 6.
                // Every other branch adds the row at i + 1, since insertReplyItem and addReplyItem
                // have the same body.
                if (i2 > 3) {
                    replaceReplyItem(commentsEntity, str, i, z, "0", "", imageItemEntity, list, baseCommentPresenter.config);
                } else if (i2 > 0 || i + 1 != list.size()) {
                    if (i2 <= 0 && i + 1 < list.size() && list.get(i + 1).type == 313) {
                        insertReplyItem(commentsEntity, str, i, z, "0", "", imageItemEntity, list, baseCommentPresenter.config);
                    } else {
                        addReplyItem(commentsEntity, str, i, z, "0", "", imageItemEntity, list, baseCommentPresenter.config);
                    }
                } else {
                    insertReplyItem(commentsEntity, str, i, z, "0", "", imageItemEntity, list, baseCommentPresenter.config);
                }
                if (baseCommentPresenter.callback != null) {
                    baseCommentPresenter.callback.addComments(list);
                }
            }
        }
    }

    // Applies GONE, VISIBLE or INVISIBLE only to views not already in that state
    public static void setVisibilityAll(int i, View... viewArr) {
        for (View view : viewArr) {
            if ((view.getVisibility() != View.GONE && i == View.GONE) || (view.getVisibility() != View.VISIBLE && i == View.VISIBLE)) {
                view.setVisibility(i);
            } else if (view.getVisibility() != View.INVISIBLE && i == View.INVISIBLE) {
                view.setVisibility(i);
            }
        }
    }

    /**
     * Opens the gallery on the first image with the "comment_pic" source tag. The four ints are
     * passed through unchanged.
     */
    public static void openImagePreview(Activity activity, TtImageInfo ttImageInfo, int i, int i2, int i3, int i4) {
        ImageGalleryLauncher.launch(activity, ttImageInfo, 0, false, false, i, i2, i3, i4, "", "comment_pic", "", 0L, null);
    }

    /**
     * z sets SHOW_CROP and z2 sets SHOW_CAMERA, while i2 and i3 become the OUTPUT_X and OUTPUT_Y
     * extras. FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start the picker.
     */
    public static void openImagePicker(Context context, int i, boolean z, boolean z2, int i2, int i3) {
        Intent intent = new Intent();
        intent.setClass(context, ImageGridActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("action.publish.single.select");
        intent.putExtra("TASK_ID", i);
        intent.putExtra("SHOW_CAMERA", z2);
        intent.putExtra("SHOW_CROP", z);
        intent.putExtra("OUTPUT_X", i2);
        intent.putExtra("OUTPUT_Y", i3);
        intent.putExtra("REMOTE", true);
        ImageGridActivity.startImagePicker(context, intent, false, false, -1);
    }

    /**
     * context must be a FragmentActivity, because it is cast without a check.
     * commitAllowingStateLoss lets the dialog be added even after the activity saved its state,
     * instead of throwing. A dialog added that way may not come back after a restore.
     */
    public static void showCommentDialog(Context context, Bundle bundle, CommentDialogFragment.DismissListener dismissListener) {
        if (context == null) {
            return;
        }
        CommentDialogFragment commentDialog = new CommentDialogFragment();
        if (bundle != null) {
            commentDialog.setArguments(bundle);
        }
        if (dismissListener != null) {
            commentDialog.setDismissListener(dismissListener);
        }
        FragmentManager supportFragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        if (supportFragmentManager != null) {
            supportFragmentManager.beginTransaction().add(commentDialog, "comment").commitAllowingStateLoss();
        }
    }

    /**
     * Scrolls with an animation instead of jumping, using a scroller built for the given context.
     */
    public static void smoothScrollToPosition(LinearLayoutManager linearLayoutManager, int i, Context context) {
        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(context) {
            @Override
            public int getVerticalSnapPreference() {
                // The target row ends aligned to the top.
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };
        linearSmoothScroller.setTargetPosition(i);
        linearLayoutManager.startSmoothScroll(linearSmoothScroller);
    }

    @Deprecated
    public static void showSoftKeyboard(View view) {
        if (view == null) {
            return;
        }
        // The view is made visible and focused first, since the input method serves the focused
        // view.
        view.setVisibility(View.VISIBLE);
        view.requestFocus();
        ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * The work is posted to the parent's message queue so that it runs after the view is laid out
     * and getHitRect returns real bounds. Each side grows by its own amount: a hit rect of (10,
     * 10, 50, 50) with i = 5 becomes top 5. The parent keeps a single TouchDelegate, so a later
     * call for a sibling replaces this one.
     */
    public static void expandTouchArea(final View view, final int i, final int i2, final int i3, final int i4) {
        if (view == null) {
            return;
        }
        ((View) view.getParent()).post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                view.setEnabled(true);
                view.getHitRect(rect);
                rect.top -= i;
                rect.bottom += i2;
                rect.left -= i3;
                rect.right += i4;
                TouchDelegate touchDelegate = new TouchDelegate(rect, view);
                if (View.class.isInstance(view.getParent())) {
                    ((View) view.getParent()).setTouchDelegate(touchDelegate);
                }
            }
        });
    }

    /**
     * Rows with isSelected set report under "hot_comment_more", and all other rows under
     * "comment_more".
     */
    public static void sendMoreClickPingback(View view, int i, CommentItem commentItem, BaseCommentPresenter baseCommentPresenter) {
        boolean z = commentItem.isSelected;
        new ClickPbParam(view).setBlock(z ? "hot_comment_more" : "comment_more").setRseat("more").setContid(getContentId(baseCommentPresenter)).send();
    }

    /**
     * Reads the row's isSelected from presenter.items at i. Any exception is caught and printed,
     * such as a bad index or a failed cast, so a pingback failure never reaches the click handler.
     * The tv id is sent both as tvid and as r.
     */
    public static void sendCommentClickPingback(View view, int i, BaseCommentPresenter baseCommentPresenter, boolean z) {
        try {
            boolean z2 = ((CommentItem) baseCommentPresenter.items.get(i)).isSelected;
            new ClickPbParam(view).setBlock(z2 ? "hot_comment" : "comment").setRseat(z ? "click_comment" : "click_reply").setContid(getContentId(baseCommentPresenter)).setTvid(getTvId(baseCommentPresenter)).setR(getTvId(baseCommentPresenter)).setParams(getPingbackParams(baseCommentPresenter)).send();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Before Jelly Bean only the older removeGlobalOnLayoutListener exists, so the call depends on
     * the running API level.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void removeLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            view.getViewTreeObserver().removeGlobalOnLayoutListener(onGlobalLayoutListener);
        } else {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        }
    }

    /**
     * Selected rows send block "hot_comment" without r or tvid. Other rows send block "comment"
     * with both set to the tv id.
     */
    public static void sendHeadClickPingback(View view, CommentItem commentItem, BaseCommentPresenter baseCommentPresenter) {
        (commentItem.isSelected ? new ClickPbParam(view).setBlock("hot_comment").setRseat("head_img").setContid(getContentId(baseCommentPresenter)).setParams(getPingbackParams(baseCommentPresenter)) : new ClickPbParam(view).setBlock("comment").setRseat("head_img").setContid(getContentId(baseCommentPresenter)).setR(getTvId(baseCommentPresenter)).setParams(getPingbackParams(baseCommentPresenter)).setTvid(getTvId(baseCommentPresenter))).send();
    }

    public static void sendViewPicPingback(View view, CommentItem commentItem, FeedCommentPresenter feedCommentPresenter) {
        new ClickPbParam(view).setBlock("comment").setRseat("view_pic").setContid(getContentId(feedCommentPresenter)).send();
    }

    /**
     * z picks the "input_box" block and false picks "reply_box". Both use rseat "release".
     */
    public static void sendReleasePingback(View view, BaseCommentPresenter baseCommentPresenter, boolean z) {
        new ClickPbParam(view).setBlock(z ? "input_box" : "reply_box").setRseat("release").setContid(getContentId(baseCommentPresenter)).setR(getTvId(baseCommentPresenter)).setTvid(getTvId(baseCommentPresenter)).setParams(getPingbackParams(baseCommentPresenter)).send();
    }

    /**
     * Sends removeLike when the reply is already liked and likeComment otherwise, then flips the
     * local state at once. Un-liking decrements likes only while it is above 0: with likes 0 and
     * agree true, agree becomes false and likes stays 0. Out-of-range rows and rows that are not
     * replies are ignored.
     */
    public static void likeReply(View view, List<CommentItem> list, int i, BaseCommentPresenter baseCommentPresenter) {
        if (list == null || baseCommentPresenter.config == null || i >= list.size()) {
            return;
        }
        if (!(list.get(i).data instanceof ReplyListEntity)) {
            return;
        }
        ReplyListEntity replyListEntity = (ReplyListEntity) list.get(i).data;
        if (replyListEntity.agree) {
            baseCommentPresenter.removeLike(baseCommentPresenter.config.getPosition(), PassportUtil.getAuthcookie(), replyListEntity.id, getSourceId(baseCommentPresenter), getPageSize(baseCommentPresenter));
            sendLikePingback(view, true, false, list.get(i).isSelected, baseCommentPresenter);
        } else {
            baseCommentPresenter.likeComment(baseCommentPresenter.config.getPosition(), PassportUtil.getAuthcookie(), replyListEntity.id, baseCommentPresenter.config.sortType, getSourceId(baseCommentPresenter));
            sendLikePingback(view, false, false, list.get(i).isSelected, baseCommentPresenter);
        }
        if (replyListEntity.agree) {
            replyListEntity.agree = false;
            if (replyListEntity.likes <= 0) {
                return;
            }
            replyListEntity.likes--;
            return;
        }
        replyListEntity.agree = true;
        replyListEntity.likes++;
    }

    /**
     * The block name comes from getBlockName, and z chooses the "like" or "unlike" rseat.
     */
    private static void sendLikePingback(View view, boolean z, boolean z2, boolean z3, BaseCommentPresenter baseCommentPresenter) {
        new ClickPbParam(view).setBlock(getBlockName(baseCommentPresenter)).setRseat(z ? "like" : "unlike").setContid(getContentId(baseCommentPresenter)).setTvid(getTvId(baseCommentPresenter)).setR(getTvId(baseCommentPresenter)).setParams(getPingbackParams(baseCommentPresenter)).send();
    }

    /**
     * Hands the whole list to the callback with false as the second argument. Nothing happens
     * without a callback.
     */
    public static void notifyListChanged(BaseCommentPresenter baseCommentPresenter, List<CommentItem> list) {
        if (baseCommentPresenter.callback != null) {
            baseCommentPresenter.callback.setCommentsWithMore(list, false);
        }
    }

    public static void showToast(String str, Context context) {
        TextToast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * When z is true no network request is sent, yet the local row is still inserted if canFake is
     * set. A non-empty image goes through publishWithImage. The last-but-one flag is the negation
     * of config.isShowCommentList().
     */
    public static void publishComment(String str, ImageItemEntity imageItemEntity, boolean z, List<CommentItem> list, BaseCommentPresenter baseCommentPresenter) {
        if (!z) {
            if (imageItemEntity != null) {
                baseCommentPresenter.publishWithImage(baseCommentPresenter.config.getPosition(), baseCommentPresenter.config.getQitianId(), baseCommentPresenter.config.getContId(), baseCommentPresenter.config.getContId(), "", str, baseCommentPresenter.config.sortType, baseCommentPresenter.config.commentCount, imageItemEntity, !baseCommentPresenter.config.isShowCommentList(), baseCommentPresenter.config.getChannelId());
            } else {
                baseCommentPresenter.publish(baseCommentPresenter.config.getPosition(), baseCommentPresenter.config.getQitianId(), baseCommentPresenter.config.getContId(), baseCommentPresenter.config.getContId(), "", str, baseCommentPresenter.config.sortType, baseCommentPresenter.config.commentCount, !baseCommentPresenter.config.isShowCommentList(), baseCommentPresenter.config.getChannelId());
            }
        }
        if (baseCommentPresenter.canFake) {
            // The new row starts with isDeleted true. The row it pushes down at the insertion
            // index gets isDeleted false, so only the top row of the group keeps the flag.
            CommentItem createImageItem = createImageItem(313, null, createLocalComment(str), false, imageItemEntity, baseCommentPresenter.config);
            createImageItem.image = imageItemEntity;
            createImageItem.isDeleted = true;
            int buildCommentItems = buildCommentItems(list, baseCommentPresenter);
            if (list.size() != 0 && list.size() > buildCommentItems && list.get(buildCommentItems) != null) {
                list.get(buildCommentItems).isDeleted = false;
            }
            // The insertion index is taken before the type-317 rows are removed.
            removeLoadingItems(list);
            // An empty list with needRefresh set is rebuilt around the new comment: first the
            // bottom rows, then the comment at index 2, then the footer. insertItem skips an index
            // past the end, so the comment lands only when addBottomItems added two rows.
            if (list.size() == 0 && baseCommentPresenter.config != null && baseCommentPresenter.config.needRefresh) {
                addBottomItems(baseCommentPresenter, list);
                insertItem(list, createImageItem, 2);
                addFooterItem(baseCommentPresenter, list);
            } else {
                insertItem(list, createImageItem, buildCommentItems);
            }
            // totalCount is incremented before the event is built, so listeners see the new total.
            postDataEvent(++baseCommentPresenter.totalCount, baseCommentPresenter.hotCount, list, baseCommentPresenter);
            if (baseCommentPresenter.callback != null) {
                baseCommentPresenter.callback.addComments(list);
                baseCommentPresenter.callback.updateCount(buildCommentItems, list.size());
            }
        }
    }

    /**
     * Wraps an id and a flag in a ToggleEvent on the shared event bus. deleteItem posts false and
     * hideCommentItem posts true.
     */
    public static void postCommentEvent(String str, boolean z) {
        EventBusUtils.post(new ToggleEvent(str, z));
    }

    /**
     * Any index below 0 or above size() is skipped without an exception.
     */
    private static void insertItem(List<CommentItem> list, CommentItem commentItem, int i) {
        if (i >= 0 && i <= list.size()) {
            list.add(i, commentItem);
        }
    }

    /**
     * Appends one page of comments as rows. On page 1 with z set, a type-312 row comes first. Each
     * comment gets the vote option stored under its author's uid in map, if there is one.
     */
    public static void buildCommentList(List<CommentsEntity> list, boolean z, Map<String, VoteOption> map, List<CommentItem> list2, BaseCommentPresenter baseCommentPresenter) {
        if (z && baseCommentPresenter.page == 1) {
            list2.add(createItem(312, null, null, true, baseCommentPresenter.config));
        }
        boolean z2 = false;
        boolean z3 = false;
        for (CommentsEntity commentsEntity : list) {
            if (commentsEntity != null) {
                if (map != null && map.size() > 0 && commentsEntity.userInfo != null && map.containsKey(commentsEntity.userInfo.uid)) {
                    commentsEntity.voteOption = map.get(commentsEntity.userInfo.uid);
                }
                CommentItem createItem = createItem(313, null, commentsEntity, z, baseCommentPresenter.config);
                // On page 1 only the first comment row gets isDeleted. On any page, a comment that
                // follows one shown with the count-label row (z3) gets it too.
                if (!z2 && baseCommentPresenter.page == 1) {
                    createItem.isDeleted = true;
                    z2 = true;
                }
                if (z3) {
                    createItem.isDeleted = true;
                    z3 = false;
                }
                list2.add(createItem);
                if (!hasNoReplies(commentsEntity)) {
                    List<ReplyListEntity> list3 = commentsEntity.replyList;
                    int i = commentsEntity.counterList.replies;
                    // More than three replies in the list, or exactly three with a server count
                    // above three, gives three reply rows plus a type-316 row showing the count.
                    // For 3 replies listed with counter 7 that is three rows and a label with 7.
                    // Every other comment that reaches this point has one to three listed replies,
                    // and they are added with no trailing row (306).
                    if (list3.size() <= 3 && (list3.size() != 3 || i <= 3)) {
                        if ((list3.size() == 3 && i <= 3) || (list3.size() > 0 && list3.size() < 3)) {
                            addReplyItems(commentsEntity, list3, 306, z, 0, list2, baseCommentPresenter);
                        }
                    } else {
                        addReplyItems(commentsEntity, list3, 316, z, i, list2, baseCommentPresenter);
                        z3 = true;
                    }
                }
            }
        }
    }

    /**
     * Rows i + 1 through i + 3 must exist, since row i + 3 is removed before the new reply goes in
     * at i + 1.
     */
    public static void replaceReplyItem(CommentsEntity commentsEntity, String str, int i, boolean z, String str2, String str3, ImageItemEntity imageItemEntity, List<CommentItem> list, FeedsArgs feedsArgs) {
        list.remove(i + 3);
        list.add(i + 1, createImageItem(314, commentsEntity, buildLocalReply(str, signInText, str2, str3), z, imageItemEntity, feedsArgs));
    }

    /**
     * Adds at most three reply rows. Before that the first reply entity is flagged firstReply.
     * Type 306 ends the group with no extra row. For other types a row of that type follows, and
     * for 316 its data is a label text that embeds the total i2.
     */
    public static void addReplyItems(CommentsEntity commentsEntity, List<ReplyListEntity> list, int i, boolean z, int i2, List<CommentItem> list2, BaseCommentPresenter baseCommentPresenter) {
        for (int i3 = 0; i3 < list.size() && i3 < 3; i3++) {
            if (i3 == 0) {
                list.get(0).firstReply = true;
            }
            list2.add(createItem(314, commentsEntity, list.get(i3), z, baseCommentPresenter.config));
        }
        if (306 == i) {
            return;
        }
        list2.add(createItem(i, commentsEntity, i == 316 ? "展开查看全部(" + i2 + ")条回复" : null, z, baseCommentPresenter.config));
    }

    /**
     * The row at i2 gets a fixed label text, one more maxLines and, when z is set, i3 more
     * maxDepth. Up to three replies are then inserted before it, each push moving it down one
     * place, and i2 follows it. For a row at 10 and three replies, the replies take 10 to 12 and
     * the row moves to 13. When z is false that row is then removed.
     */
    public static void expandReplyItems(CommentsEntity commentsEntity, List<ReplyListEntity> list, boolean z, boolean z2, int i, int i2, List<CommentItem> list2, BaseCommentPresenter baseCommentPresenter, int i3) {
        list2.get(i2).data = "点击展开更多";
        list2.get(i2).maxLines++;
        if (z) {
            list2.get(i2).maxDepth += i3;
        }
        for (int i4 = 0; i4 < list.size() && i4 < 3; i4++) {
            list2.add(i2, createItem(314, commentsEntity, list.get(i4), z2, baseCommentPresenter.config));
            i2++;
        }
        if (!z) {
            list2.remove(i2);
        }
    }

    public static boolean isNotEmpty(List list) {
        return list != null && list.size() > 0;
    }

    /**
     * True only when the comment has resource info with at least one image.
     */
    public static boolean hasImages(CommentsEntity commentsEntity) {
        return (commentsEntity == null || commentsEntity.resourceInfo == null || commentsEntity.resourceInfo.ttImageInfos == null || commentsEntity.resourceInfo.ttImageInfos.size() <= 0) ? false : true;
    }

    public static boolean hasReplyImages(ReplyListEntity replyListEntity) {
        return (replyListEntity == null || replyListEntity.ttImageInfos == null || replyListEntity.ttImageInfos.size() <= 0) ? false : true;
    }

    /**
     * Unlike findPrevHeaderIndex, this includes i itself and accepts type 303 as well as 313. It
     * returns 0 when no match exists or i is out of range.
     */
    public static int findHeaderIndex(int i, List<CommentItem> list) {
        if (list != null && i < list.size() && i >= 0) {
            while (i > -1) {
                if (list.get(i).type == 303 || list.get(i).type == 313) {
                    return i;
                }
                i--;
            }
        }
        return 0;
    }

    /**
     * Same rules as getCommentHeadText, but for rows whose data is a ReplyListEntity.
     */
    public static String getReplyHeadText(int i, Boolean bool, List<CommentItem> list, BaseCommentPresenter baseCommentPresenter) {
        if (i < list.size() && i >= 0) {
            if (!(list.get(i).data instanceof ReplyListEntity)) {
                return "";
            }
            UserInfoEntity userInfoEntity = ((ReplyListEntity) list.get(i).data).userInfo;
            String str = (userInfoEntity == null || userInfoEntity.uname == null) ? "" : userInfoEntity.uname;
            return (!bool.booleanValue() || getContext(baseCommentPresenter) == null) ? str : getContext(baseCommentPresenter).getString(com.iqiyi.comment.R.string.reply_head_tip) + str;
        }
        return "";
    }

    /**
     * Returns the config's rpage value, or "" without a presenter or config.
     */
    public static String getFeedKey(BaseCommentPresenter baseCommentPresenter) {
        return (baseCommentPresenter == null || baseCommentPresenter.config == null) ? "" : baseCommentPresenter.config.getRpage();
    }

    /**
     * Optimistic comment data marked falseWriting for applyPublishResult. A logged-out user gets
     * an empty icon and name, and the uid stays unset. replyList is null, so hasNoReplies treats
     * the comment as having no replies.
     */
    public static CommentsEntity createLocalComment(String str) {
        CommentsEntity commentsEntity = new CommentsEntity();
        commentsEntity.userInfo = new UserInfoEntity();
        if (PassportUtil.isLogin()) {
            commentsEntity.userInfo.icon = PassportUtil.getUserIcon();
            commentsEntity.userInfo.uname = PassportUtil.getUserName();
            commentsEntity.userInfo.uid = PassportUtil.getUserId();
        } else {
            commentsEntity.userInfo.icon = "";
            commentsEntity.userInfo.uname = "";
        }
        commentsEntity.content = str;
        commentsEntity.addTime = DateUtils.convertDataToTimestamp();
        commentsEntity.counterList = new CounterListEntity();
        commentsEntity.counterList.likes = 0;
        commentsEntity.replyList = null;
        commentsEntity.falseWriting = true;
        return commentsEntity;
    }

    /**
     * The row's comment field holds the parent comment that createItem stored for reply rows, and
     * it must be non-null when canFake is set. The request targets the reply's id with an empty
     * comment id. A missing user info on the replied-to user leaves the name "".
     */
    public static void onReplyToReplyClicked(int i, String str, ImageItemEntity imageItemEntity, List<CommentItem> list, BaseCommentPresenter baseCommentPresenter) {
        if (list == null || baseCommentPresenter == null || baseCommentPresenter.config == null || i >= list.size() || i < 0) {
            return;
        }
        CommentItem commentItem = list.get(i);
        CommentsEntity commentsEntity = commentItem.comment;
        if (!(commentItem.data instanceof ReplyListEntity)) {
            return;
        }
        ReplyListEntity replyListEntity = (ReplyListEntity) commentItem.data;
        if (replyListEntity == null) {
            return;
        }
        boolean z = commentItem.isSelected;
        String str2 = replyListEntity.userInfo != null ? replyListEntity.userInfo.uname : "";
        if (imageItemEntity != null) {
            baseCommentPresenter.replyWithImage(baseCommentPresenter.config.getPosition(), "", replyListEntity.id, str, "", "" + baseCommentPresenter.config.getContId(), baseCommentPresenter.config.sortType, imageItemEntity, getSourceId(baseCommentPresenter));
        } else {
            baseCommentPresenter.reply(baseCommentPresenter.config.getPosition(), "", replyListEntity.id, str, "", "" + baseCommentPresenter.config.getContId(), baseCommentPresenter.config.sortType, getSourceId(baseCommentPresenter));
        }
        if (baseCommentPresenter.canFake) {
            int i2 = commentsEntity.counterList.replies;
            // The local reply goes under the nearest earlier type-313 row, with "-1" as its
            // replyId and the replied-to user's name recorded. The same over-three rule as
            // onReplyClicked applies.
            int findPrevHeaderIndex = findPrevHeaderIndex(i, list);
            if (i2 > 3) {
                replaceReplyItem(commentsEntity, str, findPrevHeaderIndex, z, "-1", str2, imageItemEntity, list, baseCommentPresenter.config);
            } else {
                addReplyItem(commentsEntity, str, findPrevHeaderIndex, z, "-1", str2, imageItemEntity, list, baseCommentPresenter.config);
            }
            if (baseCommentPresenter.callback != null) {
                baseCommentPresenter.callback.addComments(list);
            }
        }
    }

    /**
     * Chooses between removeLike and likeComment from the comment's agree flag. Unlike likeReply,
     * it leaves the local agree and likes fields as they are.
     */
    public static void likeComment(View view, List<CommentItem> list, int i, BaseCommentPresenter baseCommentPresenter) {
        if (list != null && baseCommentPresenter != null && baseCommentPresenter.config != null && i < list.size() && i >= 0) {
            if (!(list.get(i).data instanceof CommentsEntity)) {
                return;
            }
            CommentsEntity commentsEntity = (CommentsEntity) list.get(i).data;
            if (!commentsEntity.agree) {
                baseCommentPresenter.removeLike(baseCommentPresenter.config.getPosition(), PassportUtil.getAuthcookie(), commentsEntity.contentId, getSourceId(baseCommentPresenter), getPageSize(baseCommentPresenter));
                sendLikePingback(view, false, true, list.get(i).isSelected, baseCommentPresenter);
            } else {
                baseCommentPresenter.likeComment(baseCommentPresenter.config.getPosition(), PassportUtil.getAuthcookie(), commentsEntity.contentId, baseCommentPresenter.config.sortType, getSourceId(baseCommentPresenter));
                sendLikePingback(view, true, true, list.get(i).isSelected, baseCommentPresenter);
            }
        }
    }

    /**
     * The type-319 footer is added only when the config asks for needRefresh.
     */
    private static void addFooterItem(BaseCommentPresenter baseCommentPresenter, List<CommentItem> list) {
        if (baseCommentPresenter.config == null || !baseCommentPresenter.config.needRefresh) {
            return;
        }
        list.add(createItem(319, null, null, true, baseCommentPresenter.config));
    }

    /**
     * Walks from the end so that removing a row never shifts an index still to be visited.
     */
    public static void removePlaceholders(List<CommentItem> list) {
        if (list == null || list.size() <= 0) {
            return;
        }
        for (int size = list.size() - 1; size >= 0; size--) {
            if (list.get(size).type == 310) {
                list.remove(size);
            }
        }
    }

    /**
     * With needScroll set, the callback receives the presenter's offset and no user. Otherwise it
     * receives the first row whose comment contentId matches config.getContentId(), or whose reply
     * id matches the target reply id, along with that row's user. When nothing matches, no call is
     * made.
     */
    public static void locateItem(List<CommentItem> list, BaseCommentPresenter baseCommentPresenter) {
        if (baseCommentPresenter.callback != null && baseCommentPresenter.config != null && baseCommentPresenter.config.needScroll) {
            baseCommentPresenter.callback.updateUserInfo(baseCommentPresenter.offset, null);
        } else if (baseCommentPresenter.callback != null && list != null && baseCommentPresenter.config.getContentId() != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).data instanceof CommentsEntity) {
                    if (baseCommentPresenter.config.getContentId().equals(((CommentsEntity) list.get(i).data).contentId)) {
                        baseCommentPresenter.callback.updateUserInfo(i, ((CommentsEntity) list.get(i).data).userInfo);
                        return;
                    }
                } else if (baseCommentPresenter.config.getTargetReplyId() != null && (list.get(i).data instanceof ReplyListEntity) && baseCommentPresenter.config.getTargetReplyId().equals(((ReplyListEntity) list.get(i).data).id)) {
                    baseCommentPresenter.callback.updateUserInfo(i, ((ReplyListEntity) list.get(i).data).userInfo);
                    return;
                }
            }
        }
    }

    /**
     * Puts the local reply directly under row i, so rows below it shift down by one.
     */
    public static void addReplyItem(CommentsEntity commentsEntity, String str, int i, boolean z, String str2, String str3, ImageItemEntity imageItemEntity, List<CommentItem> list, FeedsArgs feedsArgs) {
        list.add(i + 1, createImageItem(314, commentsEntity, buildLocalReply(str, signInText, str2, str3), z, imageItemEntity, feedsArgs));
    }

    /**
     * Asks the input method whether this view is its active target. A null view gives false.
     */
    @Deprecated
    public static boolean isSoftKeyboardActive(View view) {
        if (view == null) {
            return false;
        }
        return ((InputMethodManager) view.getContext().getSystemService("input_method")).isActive(view);
    }

    /**
     * True when any one source says there are no replies. Two listed replies with a server counter
     * of 0 count as none.
     */
    public static boolean hasNoReplies(CommentsEntity commentsEntity) {
        return commentsEntity.replyList == null || commentsEntity.replyList.size() <= 0 || commentsEntity.counterList == null || commentsEntity.counterList.replies <= 0;
    }

    /**
     * Returns the config's tv id as a string, or "" without a presenter or config.
     */
    public static String getReplyCount(BaseCommentPresenter baseCommentPresenter) {
        return (baseCommentPresenter == null || baseCommentPresenter.config == null) ? "" : "" + baseCommentPresenter.config.getTvId();
    }

    /**
     * Does nothing when the input method is not active. Otherwise hides the keyboard for the
     * view's window token.
     */
    @Deprecated
    public static void hideSoftKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService("input_method");
        if (!inputMethodManager.isActive()) {
            return;
        }
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Adds the type-318 row, plus a type-320 row when the presenter has both canDisplay and
     * canWrite. Nothing is added unless needRefresh is set.
     */
    private static void addBottomItems(BaseCommentPresenter baseCommentPresenter, List<CommentItem> list) {
        if (baseCommentPresenter.config == null || !baseCommentPresenter.config.needRefresh) {
            return;
        }
        list.add(createItem(318, null, null, true, baseCommentPresenter.config));
        if (baseCommentPresenter.canDisplay && baseCommentPresenter.canWrite) {
            list.add(createItem(320, null, null, false, baseCommentPresenter.config));
        }
    }

    /**
     * Strips every type-317 row, walking backwards for the same reason as removePlaceholders.
     */
    public static void removeLoadingItems(List<CommentItem> list) {
        if (list == null || list.size() <= 0) {
            return;
        }
        for (int size = list.size() - 1; size >= 0; size--) {
            if (list.get(size).type == 317) {
                list.remove(size);
            }
        }
    }

    /**
     * Same insertion as addReplyItem: the local reply goes at i + 1.
     */
    public static void insertReplyItem(CommentsEntity commentsEntity, String str, int i, boolean z, String str2, String str3, ImageItemEntity imageItemEntity, List<CommentItem> list, FeedsArgs feedsArgs) {
        list.add(i + 1, createImageItem(314, commentsEntity, buildLocalReply(str, signInText, str2, str3), z, imageItemEntity, feedsArgs));
    }

    /**
     * Only null and "" are false here, so "  " counts as not blank. isEmpty trims first.
     */
    public static boolean isNotBlank(String str) {
        return (str == null || str.equals("")) ? false : true;
    }

    // Reads the hidden stable insets of the view's attach info via reflection
    public static int getStableInsetBottom(View view) {
        // Returns 0 below Lollipop, for a view that is not attached (no attach info), or when
        // reflection fails. In that last case the exception is printed.
        if (view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Field declaredField = View.class.getDeclaredField("mAttachInfo");
                declaredField.setAccessible(true);
                Object obj = declaredField.get(view);
                if (obj != null) {
                    Field declaredField2 = obj.getClass().getDeclaredField("mStableInsets");
                    declaredField2.setAccessible(true);
                    return ((Rect) declaredField2.get(obj)).bottom;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Returns the config's position, or 0 without a presenter or config.
     */
    public static int getSourceType(BaseCommentPresenter baseCommentPresenter) {
        if (baseCommentPresenter == null || baseCommentPresenter.config == null) {
            return 0;
        }
        return baseCommentPresenter.config.getPosition();
    }

    /**
     * Removes through the iterator so that no ConcurrentModificationException arises mid-scan.
     */
    public static void removeHiddenItems(List<CommentItem> list) {
        Iterator<CommentItem> it = list.iterator();
        while (it.hasNext()) {
            if (it.next().showMore) {
                it.remove();
            }
        }
    }

    public static Context getContext(BaseCommentPresenter baseCommentPresenter) {
        if (baseCommentPresenter == null || baseCommentPresenter.config == null) {
            return null;
        }
        return baseCommentPresenter.config.getContext();
    }

    public static String getSubtitle(BaseCommentPresenter baseCommentPresenter) {
        return (baseCommentPresenter == null || baseCommentPresenter.config == null) ? "" : baseCommentPresenter.config.getSourceCopy();
    }

    /**
     * Concatenating with "" turns the content id into text whatever its type. getSourceId yields
     * the same value.
     */
    public static String getContentId(BaseCommentPresenter baseCommentPresenter) {
        return (baseCommentPresenter == null || baseCommentPresenter.config == null) ? "" : "" + baseCommentPresenter.config.getContId();
    }

    public static String getTvId(BaseCommentPresenter baseCommentPresenter) {
        return (baseCommentPresenter == null || baseCommentPresenter.config == null) ? "" : "" + baseCommentPresenter.config.getTvId();
    }

    public static String getSourceId(BaseCommentPresenter baseCommentPresenter) {
        return (baseCommentPresenter == null || baseCommentPresenter.config == null) ? "" : "" + baseCommentPresenter.config.getContId();
    }

    /**
     * Falls back to 300 when the presenter or config is missing.
     */
    private static int getPageSize(BaseCommentPresenter baseCommentPresenter) {
        if (baseCommentPresenter == null || baseCommentPresenter.config == null) {
            return 300;
        }
        return baseCommentPresenter.config.sortType;
    }

    /**
     * Pingbacks use "comment_content_panel" when the config's enabled flag is set, and
     * "comment_card" in every other case.
     */
    private static String getBlockName(BaseCommentPresenter baseCommentPresenter) {
        return (baseCommentPresenter == null || baseCommentPresenter.config == null || !baseCommentPresenter.config.enabled) ? "comment_card" : "comment_content_panel";
    }

    /**
     * Returns a fresh empty map when no feed info is present, so setParams never receives null.
     */
    public static Map getPingbackParams(BaseCommentPresenter baseCommentPresenter) {
        return (baseCommentPresenter == null || baseCommentPresenter.config == null || baseCommentPresenter.config.getFeedsInfo() == null) ? new HashMap() : CardPingbackConst.make_feed_pingback_customPrams(baseCommentPresenter.config.getFeedsInfo());
    }
    /**
     * Whitespace-only strings count as empty.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * A feedback contact is a mobile number (11 digits starting with 1) or an e-mail address.
     */
    public static boolean matchesContactFormat(String contact) {
        String value = contact.trim();
        return value.matches("1\\d{10}") || value.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    public static boolean isContactValid(String contact) {
        // Only the length is checked, after trimming: 50 characters pass and 51 fail. The string
        // must be non-null.
        return contact.trim().length() <= 50;
    }

    /**
     * QQ numbers have 5 to 11 digits and no leading zero.
     */
    public static boolean isQQNumber(String qq) {
        // Surrounding spaces are trimmed before the pattern is applied, so " 12345 " passes.
        return qq.trim().matches("[1-9]\\d{4,10}");
    }
}
