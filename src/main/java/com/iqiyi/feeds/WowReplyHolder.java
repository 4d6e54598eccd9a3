/*
 * Binds one reply row in a comment list: avatar, name, relative time, reply text with an optional
 * prefix naming the replied user, and either an image thumbnail or a view-picture link. bindView
 * sets clickDisable while an upload is pending, and both onClickBody and onLongClick check it, so
 * pending rows ignore taps. onClick does not run its logic directly. It builds a join point and a
 * ClickClosure and hands them to ViewClickAspect, and onClickBody is reached only through
 * ClickClosure.run. Listener callbacks receive the adapter position minus mCommentPosition.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.comment.R;
import com.iqiyi.comment.viewholder.CommentBaseHolder;
import com.iqiyi.libraries.utils.SizeUtils;

import java.io.File;
import java.util.Arrays;

import venus.comment.ReplyListEntity;
import venus.comment.TtImageInfo;
import venus.comment.UserInfoEntity;

/** 回复评论: 头像,昵称,时间,文本,图片,图片查看按钮*/
public class WowReplyHolder extends CommentBaseHolder<ReplyListEntity> implements View.OnClickListener,View.OnLongClickListener {
    ExpandableTextView commentContent;
    CommentItem replyWrapper;
    RankingAvatarView userIcon;
    TextView userName;
    TextView commentAuthor;
    TextView commentTime;
    SimpleDraweeView sdvPicture;
    TextView tvViewPicture;
    /**
     * Set by bindView while data.wait is 1 or falseWriting is true.
     */
    boolean clickDisable = false;

    /**
     * Built once by initStaticParts in the static initializer and shared by every instance's
     * onClick join points.
     */
    private static JoinPoint.StaticPart onClickStaticPart;

    static {
        initStaticParts();
    }

    public WowReplyHolder(View itemView) {
        super(itemView);
        userIcon =  itemView.findViewById(R.id.user_icon_url);
        userName =  itemView.findViewById(R.id.user_name);
        commentContent = itemView.findViewById(R.id.comment_content);
        commentTime = itemView.findViewById(R.id.comment_time);
        sdvPicture = itemView.findViewById(R.id.comment_SimpleDraweeView_picture);
        commentAuthor = itemView.findViewById(R.id.comment_author);
        tvViewPicture = itemView.findViewById(R.id.tv_view_picture);
        // Every clickable child and the row itself report to this holder, so onClickBody must tell
        // them apart by view id.
        tvViewPicture.setOnClickListener(this);
        commentContent.setOnClickListener(this);
        commentContent.setOnLongClickListener(this);
        itemView.setOnLongClickListener(this);
        itemView.setOnClickListener(this);
        userName.setOnClickListener(this);
        userIcon.setOnClickListener(this);
        itemView.findViewById(R.id.comment_like_view).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // 点击经切面分发到 onClickBody
        JoinPoint joinPoint = Factory.makeJoinPoint(onClickStaticPart, this, this, view);
        ViewClickAspect aspect = ViewClickAspect.aspectOf();
        Object[] state = new Object[]{this, view, joinPoint};
        // The closure state holds this holder, the view and the join point, in the order
        // ClickClosure.run reads them.
        aspect.aroundDebouncedClick(new ClickClosure(state).linkClosureAndJoinPoint(69648));
    }

    @Override
    public boolean onLongClick(View v) {
        // Both branches return false, so the long click is never reported as consumed. A disabled
        // row also skips the listener.
        if (clickDisable) {
            return false;
        } else {
            if (mListener != null) {
                // The position is relative; for example, adapter position 7 with mCommentPosition
                // 3 gives 4.
                mListener.onReplyLongClick(commentContent, this, getAdapterPosition() - mCommentPosition);
            }
            return false;
        }
    }

    /**
     * Time of the last accepted view-picture tap, taken from SystemClock.elapsedRealtime.
     */
    long lastClickTime;

    @Override
    public void bindView(CommentItem<ReplyListEntity> item) {
        this.replyWrapper = item;
        ReplyListEntity data = (ReplyListEntity) replyWrapper.data;
        // For image rows still uploading, the first image's thumbURL is preferred, then its url,
        // and the thumbnail is shown. Once the upload is done, the thumbnail is hidden and only
        // the view-picture link shows. Rows without images hide both.
        if (data != null && data.ttImageInfos != null && data.ttImageInfos.size() > 0) {//有图评论
            if (data.wait == 1 || data.falseWriting) {//上传中
                if (CommentPresenterUtils.isNotBlank(data.ttImageInfos.get(0).thumbURL)) {
                    setThumbnail(data.ttImageInfos.get(0), data.ttImageInfos.get(0).thumbURL);
                    tvViewPicture.setVisibility(View.GONE);
                } else if (CommentPresenterUtils.isNotBlank(data.ttImageInfos.get(0).url)) {
                    setThumbnail(data.ttImageInfos.get(0), data.ttImageInfos.get(0).url);
                    tvViewPicture.setVisibility(View.GONE);
                }
            } else {
                sdvPicture.setVisibility(View.GONE);
                tvViewPicture.setVisibility(View.VISIBLE);
            }
        } else {
            sdvPicture.setVisibility(View.GONE);
            tvViewPicture.setVisibility(View.GONE);
        }
        // The author label is shown only for items marked isLocal.
        if (replyWrapper.isLocal) {
            this.commentAuthor.setVisibility(View.VISIBLE);
        } else {
            this.commentAuthor.setVisibility(View.GONE);
        }
        UserInfoEntity userInfo = data.userInfo;
        // 设置头像
        if (userInfo != null && !TextUtils.isEmpty(userInfo.icon) && !TextUtils.isEmpty(userInfo.uid)) {
            userIcon.setUserAvatar(userInfo.uid, userInfo.icon);
        } else {
            userIcon.setImageResource(R.drawable.avtar_big_default);
        }
        commentTime.setText(RelativeTimeFormatter.formatRelativeTime(commentTime.getContext(),data.addTime));
        commentTime.setTextColor(commentTime.getContext().getResources().getColor(R.color.colorafafaf));
        // Recomputed on every bind because holders are reused. Without the else branch, a row
        // reused after a pending one would stay disabled.
        if (data.falseWriting || data.wait == 1) {//图片上传中
            disableClicks();
        } else {
            enableClicks();
        }
        // A span click sets isWarchMore so that the body click that follows is swallowed instead
        // of opening the reply. It also stores the fold state in isLast so the state survives
        // rebinding.
        commentContent.setOnSpanClickListener(new ExpandableTextView.SpanClickListener() {
            @Override
            public void onSpanClick(boolean isFold) {
                isWarchMore = true;
                if (replyWrapper != null) {
                    replyWrapper.isLast = isFold;
                }
            }
        });
        // Must run after the time text is set, because an upload status replaces that text and
        // color. A local image path also makes the thumbnail visible again after the branches
        // above hid it.
        bindLocalImage(item);
        if (item.isLast) {
            commentContent.setFold(true);
        } else {
            commentContent.setFold(false);
        }
        userName.setText(userInfo == null ? "" : CommentPresenterUtils.trimToEmpty(userInfo.uname));
        String repliedUname = data.repliedUname;
        // The plain content is used when replyId is empty, equals "0", or there is no replied
        // name; otherwise the 回复 name prefix is added. In both branches the text is set only when
        // getFullText is non-null and differs from the new text.
        if (TextUtils.isEmpty(data.replyId) || (data.replyId.equals("0")) || TextUtils.isEmpty(data.repliedUname)) {
            if (commentContent.getFullText() != null && !commentContent.getFullText().equals("" + CommentPresenterUtils.trimToEmpty(data.content))) {
                commentContent.setText("" + CommentPresenterUtils.trimToEmpty(data.content), TextView.BufferType.NORMAL);
            }
        } else {
            // Names longer than 10 chars are cut to their first 20 GB2312 bytes plus "...". For
            // example, 12 Chinese characters encode to 24 bytes and keep 10. An 11-letter ASCII
            // name is 11 bytes and stays whole, and an encoding error also leaves the name
            // unchanged.
            if (repliedUname.length() > 10) {
                try {
                    byte[] rawbytes = repliedUname.getBytes("GB2312");
                    if (rawbytes.length > 20) {
                        byte[] bytes = Arrays.copyOf(rawbytes, 20);
                        String shorterStr = new String(bytes, "GB2312");
                        repliedUname = shorterStr + "...";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (commentContent.getFullText() != null && !commentContent.getFullText().equals("回复 " + repliedUname + " : " + CommentPresenterUtils.trimToEmpty(data.content))) {
                commentContent.setText("回复 " + repliedUname + " : " + CommentPresenterUtils.trimToEmpty(data.content), TextView.BufferType.NORMAL);
            }
        }

    }

    /**
     * Width and height are in dp and are converted to pixels. A non-null url wins over resUri, and
     * the placeholder is set after the image request.
     */
    void loadImage(int width, int height, String url, Uri resUri, int id) {
        GenericDraweeHierarchy hierarchy = sdvPicture.getHierarchy();
        hierarchy.setBackgroundImage(null);
        sdvPicture.getLayoutParams().width = SizeUtils.dp2px(width);
        sdvPicture.getLayoutParams().height = SizeUtils.dp2px(height);
        if (url != null) {
            sdvPicture.setImageURI(url);
        } else {
            sdvPicture.setImageURI(resUri);
        }
        hierarchy.setPlaceholderImage(id);
    }

    void disableClicks() {
        clickDisable = true;
    }

    void enableClicks() {
        clickDisable = false;
    }

    void bindLocalImage(CommentItem<ReplyListEntity> entity) {
        if (entity != null && entity.image != null && entity.image.path != null && !entity.image.path.equals("")) {
            sdvPicture.setVisibility(View.VISIBLE);
            // Landscape or square images (height no more than width) get 140x105 dp and portrait
            // ones 105x140; for example an 800x600 file gets 140x105.
            if (entity.image.height <= entity.image.width) {//设定显示宽高
                loadImage(140, 105, null, Uri.fromFile(new File(entity.image.path)), R.drawable.comment_horizal_default);
            } else {
                loadImage(105, 140, null, Uri.fromFile(new File(entity.image.path)), R.drawable.comment_vertical_default);
            }
            // The upload status overwrites the time text. If both falseWriting and
            // photoUploadError are set, the failure text wins because it is written second.
            if (entity.data instanceof ReplyListEntity && entity.data.falseWriting) {//图片上传中
                this.commentTime.setText("上传中");
                commentTime.setTextColor(commentTime.getContext().getResources().getColor(R.color.photo_upload));

            }
            if (entity.data instanceof ReplyListEntity && entity.image!=null &&entity.data.photoUploadError) {//图片上传失败
                this.commentTime.setText("发送失败");
                commentTime.setTextColor(commentTime.getContext().getResources().getColor(R.color.photo_upload_error));
            }
        }
    }

    void setThumbnail(TtImageInfo imageInfo, String url) {
        sdvPicture.setVisibility(View.VISIBLE);
        // Same orientation rule as for local images, but applied to the server's thumbnail size.
        if (imageInfo.thumbHeight <= imageInfo.thumbWidth) {//设定显示宽高
            loadImage(140, 105, url, null, R.drawable.comment_horizal_default);
        } else {
            loadImage(105, 140, url, null, R.drawable.comment_vertical_default);
        }
    }

    /**
     * Pending rows preview the local file path, flagged faseWrite, while uploaded rows use the
     * first server image. The thumbnail box starts at 140x105 dp and flips to 105x140 for
     * portrait, matching the size chosen when binding. The window position of sdvPicture is passed
     * along with height before width. activity stays null when the context is not an Activity, and
     * any exception is caught and printed.
     */
    void openPictureViewer(ReplyListEntity data, CommentItem<ReplyListEntity> item) {
        try {
            TtImageInfo info;
            int thumbHeight = SizeUtils.dp2px(105.0F);
            int thumbWidth = SizeUtils.dp2px(140.0F);
            if (data.falseWriting) {
                info = new TtImageInfo();
                info.faseWrite = true;
                info.urlHq = item.image.path;
                if (item.image.width < item.image.height) {
                    thumbWidth = SizeUtils.dp2px(105.0F);
                    thumbHeight = SizeUtils.dp2px(140.0F);
                }
            } else {
                info = data.ttImageInfos.get(0);
                if (info.thumbWidth < info.thumbHeight) {
                    thumbWidth = SizeUtils.dp2px(105.0F);
                    thumbHeight = SizeUtils.dp2px(140.0F);
                }
            }
            int[] position = new int[2];
            sdvPicture.getLocationInWindow(position);
            int x = position[0];
            int y = position[1];
            Activity activity = null;
            if (sdvPicture.getContext() instanceof Activity) {
                activity = (Activity) sdvPicture.getContext();
            }
            if (mListener != null) {
                mListener.showImagePreview(itemView, item, activity, info, x, y, thumbHeight, thumbWidth);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Describes onClick's signature for the join points made in onClick; it runs during class
     * loading, before any instance exists.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("WowReplyHolder.java", WowReplyHolder.class);
        onClickStaticPart = factory.makeStaticPart("method-execution", factory.makeMethodSignature("1", "onClick", "com.iqiyi.comment.viewholder.WowReplyHolder", "android.view.View", "view", "", "void"), 237);
    }

    /**
     * Dispatches by view id only when clickDisable is false. The finally block calls afterClick on
     * every invocation, including disabled rows and the early return.
     */
    static final void onClickBody(WowReplyHolder commentReplyHolder, View view, JoinPoint joinPoint) {
        try {
            if (!commentReplyHolder.clickDisable) {
                int id = view.getId();
                // Taps on the row or the text open the reply unless a span click just set
                // isWarchMore. The flag is reset either way, so only one tap is swallowed.
                if (id == R.id.reply_item_rl || id == R.id.comment_content) {
                    if (commentReplyHolder.mListener != null && !commentReplyHolder.isWarchMore) {
                        commentReplyHolder.mListener.replyItemClick(view, commentReplyHolder, commentReplyHolder.getAdapterPosition() - commentReplyHolder.mCommentPosition, 2);
                    }
                    commentReplyHolder.resetWarchMore();
                } else if (id == R.id.comment_btn) {
                    if (commentReplyHolder.mListener != null) {
                        commentReplyHolder.mListener.replyBtnClick(view, commentReplyHolder, commentReplyHolder.getAdapterPosition() - commentReplyHolder.mCommentPosition);
                    }
                } else if (id == R.id.comment_like_view) {
                    if (commentReplyHolder.mListener != null) {
                        commentReplyHolder.mListener.replyLikeClick(view, commentReplyHolder, commentReplyHolder.getAdapterPosition() - commentReplyHolder.mCommentPosition);
                    }
                } else if (id == R.id.user_icon_url || id == R.id.user_name) {
                    // Passes the avatar and name views plus the user's icon, name and uid; nothing
                    // happens when the reply or its userInfo is null.
                    ReplyListEntity replyEntity = (ReplyListEntity) commentReplyHolder.replyWrapper.data;
                    if (!(replyEntity == null || replyEntity.userInfo == null)) {
                        commentReplyHolder.mListener.bindCommentViews(view, commentReplyHolder.userIcon, commentReplyHolder.userName, commentReplyHolder, commentReplyHolder.getAdapterPosition() - commentReplyHolder.mCommentPosition, replyEntity.userInfo.icon, replyEntity.userInfo.uname, replyEntity.userInfo.uid);
                    }
                } else if (id == R.id.tv_view_picture) {
                    ReplyListEntity replyListEntity = (ReplyListEntity) commentReplyHolder.replyWrapper.data;
                    // Drops taps on pending rows and taps within 1000 ms of the last accepted one;
                    // for example, taps at 5000 and 5600 ms open the viewer once. The time is
                    // recorded only for taps that pass.
                    if (replyListEntity.falseWriting || replyListEntity.wait == 1 || SystemClock.elapsedRealtime() - commentReplyHolder.lastClickTime < 1000) {
                        return;
                    }
                    commentReplyHolder.lastClickTime = SystemClock.elapsedRealtime();
                    commentReplyHolder.openPictureViewer(replyListEntity, commentReplyHolder.replyWrapper);
                }
            }
        } finally {
            ViewClickAspect.aspectOf().afterClick(joinPoint);
        }
    }

}
