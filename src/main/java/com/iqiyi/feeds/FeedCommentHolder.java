/*
 * Binds one comment record to a list row: avatar, name, relative time, like count and icon,
 * foldable text, and an optional picture that is either a remote thumbnail or a local file being
 * uploaded. Taps on the content, avatar, name and like icon enter onClick, which packs the holder,
 * view and a join point into a CommentHolderClickTask for the click aspect. The static handleClick
 * then routes by view id to the shared mListener. Picture taps go through a PictureClickListener
 * made in each bindView, which reads lastClickTime and calls openPhotoViewer. The likeHidden flag,
 * set while binding, makes handleClick and onLongClick ignore input, as does a null commentItem
 * before the first bind.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.comment.R;
import com.iqiyi.comment.viewholder.CommentBaseHolder;
import com.iqiyi.libraries.utils.SizeUtils;

import java.io.File;

import venus.comment.CommentsEntity;
import venus.comment.CounterListEntity;
import venus.comment.TtImageInfo;
import venus.comment.UserInfoEntity;

/**
 * @class comment item holder, it override setOnLongClickListener
 */

public class FeedCommentHolder extends CommentBaseHolder<CommentsEntity> implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Filled once by the static initializer and passed to JoinPointFactory.makeJP on every click.
     */
    private static JoinPoint.JoinPointInfo onClickStaticPart = null;

    TextView timeView;
    TextView likeCountView;
    ImageView likeIconView;

    TextView authorView;

    SimpleDraweeView pictureView;

    /**
     * Item from the latest bindView; null until the first bind, and while null handleClick,
     * onLongClick and toggleLike do nothing.
     */
    CommentItem<CommentsEntity> commentItem;

    RankingAvatarView userIconView;

    TextView userNameView;


    /**
     * Its fold state follows commentItem.isLast; a tap on its fold span sets isWarchMore, which
     * handleClick checks on the next content tap.
     */
    CommentTextView contentView;

    View topDivider;

    View bottomDivider;

    /**
     * True while the like controls are hidden; while true, handleClick and onLongClick ignore
     * input for this row.
     */
    boolean likeHidden = false;

    static {
        // Runs once when the class loads, so onClickStaticPart is set before any onClick builds a
        // join point from it.
        initJoinPoints();
    }

    /**
     * Looks up each child view once and registers this holder as click listener on the content,
     * avatar, name and like icon, and as long-click listener on the content and the whole row.
     */
    public FeedCommentHolder(View containerView) {

        super(containerView);
        topDivider = containerView.findViewById(R.id.comment_top_divider);

        userIconView = (RankingAvatarView) containerView.findViewById(R.id.user_icon_url);
        userNameView = (TextView) containerView.findViewById(R.id.user_name);
        contentView = (CommentTextView) containerView.findViewById(R.id.comment_content);
        timeView = (TextView) containerView.findViewById(R.id.comment_time);
        likeCountView = (TextView) containerView.findViewById(R.id.comment_like_num);
        likeIconView = (ImageView) containerView.findViewById(R.id.comment_like_view);
        authorView = (TextView) containerView.findViewById(R.id.comment_author);
        pictureView = (SimpleDraweeView) containerView.findViewById(R.id.comment_SimpleDraweeView_picture);
        bottomDivider = containerView.findViewById(R.id.comment_bottom_divider);

        contentView.setOnClickListener(this);
        contentView.setOnLongClickListener(this);
        userIconView.setOnClickListener(this);
        userNameView.setOnClickListener(this);
        likeIconView.setOnClickListener(this);
        containerView.setOnLongClickListener(this);
        // Enlarges the content's touch area by 20 on each side, so taps just outside the text
        // still reach this holder as content clicks.
        CommentPresenterUtils.expandTouchArea(contentView, 20, 20, 20, 20);
    }

    // Builds the static join point describing onClick(View) for the click aspect.
    private static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("WowCommentHolder.java", FeedCommentHolder.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.iqiyi.comment.viewholder.WowCommentHolder", "android.view.View", "view", "",
                        "void"), 271);
    }

    /**
     * Routes a tap by view id; each listener call gets the row index getAdapterPosition() minus
     * mCommentPosition, e.g. adapter position 7 with mCommentPosition 2 gives 5.
     */
    static final void handleClick(FeedCommentHolder holder, View view, JoinPoint joinPoint) {
        try {
            if (!holder.likeHidden && holder.commentItem != null) {
                int id = view.getId();
                if (id == R.id.comment_content) {
                    // A content tap that follows a fold-span tap is not reported as an item click;
                    // the flag is cleared either way, so the next content tap is reported.
                    if (holder.mListener != null && !holder.isWarchMore) {
                        holder.mListener.commentItemClick(holder.itemView, holder, holder.getAdapterPosition() - holder.mCommentPosition);
                    }
                    holder.resetWarchMore();
                } else if (id == R.id.comment_btn) {
                    if (holder.mListener != null) {
                        holder.mListener.commentBtnClick(view, holder, holder.getAdapterPosition() - holder.mCommentPosition);
                    }

                } else if (id == R.id.comment_like_view) {
                    if (holder.mListener != null) {
                        holder.mListener.commentLikeClick(view, holder, holder.getAdapterPosition() - holder.mCommentPosition);
                    }

                } else if (id == R.id.user_icon_url || id == R.id.user_name) {
                    // Avatar and name taps pass the user's icon, name and uid to the listener, and
                    // are skipped when the entity or its userInfo is null.
                    CommentsEntity entity = holder.commentItem.data;
                    if (entity != null && entity.userInfo != null) {
                        holder.mListener.bindCommentViews(view, holder.userIconView, holder.userNameView, holder,
                                holder.getAdapterPosition() - holder.mCommentPosition, entity.userInfo.icon, entity.userInfo.uname, entity.userInfo.uid);
                    }
                }
            }
        } finally {
            // In finally so afterClick is reported for the join point even when the tap is ignored
            // or a listener throws.
            ClickAspect.aspectOf().afterClick(joinPoint);
        }
    }


    /**
     * Clearing likeHidden also lets taps and long presses on this row through again.
     */
    void showLikeViews() {
        likeHidden = false;
        likeCountView.setVisibility(View.VISIBLE);
        likeIconView.setVisibility(View.VISIBLE);

    }

    /**
     * Besides hiding the count and icon, setting likeHidden makes the whole row ignore taps and
     * long presses.
     */
    void hideLikeViews() {
        likeHidden = true;
        likeCountView.setVisibility(View.GONE);
        likeIconView.setVisibility(View.GONE);
    }

    /**
     * Sets each view's visibility, text and image explicitly, so nothing shown for an earlier item
     * remains after binding a new one.
     */
    @Override
    public void bindView(final CommentItem<CommentsEntity> commentItem) {
        this.commentItem = commentItem;
        topDivider.setVisibility(View.INVISIBLE);
        bottomDivider.setVisibility(View.GONE);
        final CommentsEntity entity = commentItem.data;
        // Prefers the first image's thumbURL and falls back to its url; the picture is hidden when
        // there are no images or neither string is non-empty.
        if (entity != null && entity.resourceInfo != null && entity.resourceInfo.ttImageInfos != null && entity.resourceInfo.ttImageInfos.size() > 0 && entity.resourceInfo.ttImageInfos.get(0).thumbURL != null && !entity.resourceInfo.ttImageInfos.get(0).thumbURL.equals("")) {
            showThumbnail(entity.resourceInfo.ttImageInfos.get(0), entity.resourceInfo.ttImageInfos.get(0).thumbURL);
        } else if (entity != null && entity.resourceInfo != null && entity.resourceInfo.ttImageInfos != null && entity.resourceInfo.ttImageInfos.size() > 0 && entity.resourceInfo.ttImageInfos.get(0).url != null && !entity.resourceInfo.ttImageInfos.get(0).url.equals("")) {
            showThumbnail(entity.resourceInfo.ttImageInfos.get(0), entity.resourceInfo.ttImageInfos.get(0).url);
        } else {
            pictureView.setVisibility(View.GONE);
        }

        // isLocal items show the author label, others hide it.
        if (commentItem.isLocal) {
            authorView.setVisibility(View.VISIBLE);
        } else {
            authorView.setVisibility(View.GONE);
        }

        UserInfoEntity user = entity.userInfo;

        // The default avatar is used unless the user exists and both icon and uid are non-empty.
        if (user != null && !TextUtils.isEmpty(user.icon) && !TextUtils.isEmpty(user.uid)) {
            userIconView.setUserAvatar(user.uid, user.icon);
        } else {
            userIconView.setImageResource(R.drawable.avtar_big_default);
        }

        timeView.setText(RelativeTimeFormatter.formatRelativeTime(timeView.getContext(), entity.addTime));
        timeView.setTextColor(timeView.getContext().getResources().getColor(R.color.colorafafaf));

        // Comments with falseWriting set or wait equal to 1 hide the like controls, which also
        // disables taps on the row.
        if (entity.falseWriting || entity.wait == 1) {
            hideLikeViews();
        } else {
            showLikeViews();
        }

        contentView.setOnSpanClickListener(new CommentTextView.SpanClickListener() {
            @Override
            public void onSpanClick(boolean fold) {
                // Marks the next content tap as part of the fold toggle and stores the new fold
                // state in isLast, which the next bind reads.
                isWarchMore = true;
                if (FeedCommentHolder.this.commentItem != null) {
                    FeedCommentHolder.this.commentItem.isLast = fold;
                }
            }
        });

        // Runs after the relative time is set, so the upload or failure label replaces it.
        bindUploadState(commentItem);

        userNameView.setText(user == null ? "" : CommentPresenterUtils.trimToEmpty(user.uname));
        if (commentItem.isLast) {
            contentView.setFold(true);
        } else {
            contentView.setFold(false);
        }
        // Text is replaced only when getFullText is non-null and differs from entity.content; when
        // getFullText returns null the text is left as it is.
        if (contentView.getFullText() != null && entity.content != null && !contentView.getFullText().equals(entity.content)) {
            contentView.setText(CommentPresenterUtils.trimToEmpty(entity.content), TextView.BufferType.NORMAL);
        }
        // Zero likes, or a missing counterList, shows an empty label; any other count is formatted
        // with the likes suffix.
        int count = entity.counterList != null ? entity.counterList.likes : 0;
        likeCountView.setText(count == 0 ? "" : CountFormatter.formatCountWithSuffix((long) count, "个喜欢"));
        likeIconView.setImageResource(!entity.agree ? R.drawable.ic_unlike_comment : R.drawable.ic_like_comment);

        // A new listener per bind captures this entity and item, so picture taps act on the data
        // bound now.
        pictureView.setOnClickListener(new PictureClickListener(this, entity, commentItem));
    }

    /**
     * elapsedRealtime of the last accepted picture tap; PictureClickListener drops taps less than
     * 1000 ms after it.
     */
    long lastClickTime;

    /**
     * Sizes the picture from dp to pixels, clears its background, loads url when non-null and uri
     * otherwise, then sets placeholderId as placeholder.
     */
    void loadImage(int w, int h, String url, Uri uri, int placeholderId) {
        GenericDraweeHierarchy hierarchy = pictureView.getHierarchy();
        hierarchy.setBackgroundImage(null);
        pictureView.getLayoutParams().width = SizeUtils.dp2px(w);
        pictureView.getLayoutParams().height = SizeUtils.dp2px(h);
        if (url != null) {
            pictureView.setImageURI(url);
        } else {
            pictureView.setImageURI(uri);
        }
        hierarchy.setPlaceholderImage(placeholderId);
    }

    /**
     * Overrides the picture and time label for a locally attached image with a non-empty path,
     * showing that file; the failure check runs last, so the failure label wins over the uploading
     * label.
     */
    void bindUploadState(CommentItem<CommentsEntity> commentItem) {
        if (commentItem != null && commentItem.image != null && commentItem.image.path != null && !commentItem.image.path.equals("")) {
            pictureView.setVisibility(View.VISIBLE);
            // A comment still being written shows the uploading label in the photo_upload color
            // instead of its time.
            if (commentItem.data instanceof CommentsEntity && commentItem.data.falseWriting) {
                timeView.setText("上传中");
                timeView.setTextColor(timeView.getContext().getResources().getColor(R.color.photo_upload));
            }
            // Height not above width counts as landscape, e.g. an 800x600 image gets 140x105 dp
            // and a 600x800 image gets 105x140 dp.
            if (commentItem.image.height <= commentItem.image.width) {
                loadImage(140, 105, null, Uri.fromFile(new File(commentItem.image.path)), R.drawable.comment_horizal_default);
            } else {
                loadImage(105, 140, null, Uri.fromFile(new File(commentItem.image.path)), R.drawable.comment_horizal_default);
            }
        }

        // photoUploadError shows the send-failed label in the error color whenever an image is
        // attached, whatever its path.
        if (commentItem != null && commentItem.image != null && commentItem.data instanceof CommentsEntity && commentItem.data.photoUploadError) {
            timeView.setText("发送失败");
            timeView.setTextColor(timeView.getContext().getResources().getColor(R.color.photo_upload_error));
        }
    }

    /**
     * Builds the preview data: a comment being written uses its local path as urlHq with faseWrite
     * set, others use the first server image; the size starts at 105x140 dp and swaps when height
     * is not above width. Any exception is printed and no preview is shown.
     */
    void openPhotoViewer(CommentsEntity entity, CommentItem<CommentsEntity> commentItem) {
        try {
            TtImageInfo ttImageInfo = null;
            int thumbWidth = SizeUtils.dp2px(105.0F);
            int thumbHeight = SizeUtils.dp2px(140.0F);
            if (entity.falseWriting) {
                ttImageInfo = new TtImageInfo();
                ttImageInfo.faseWrite = true;
                ttImageInfo.urlHq = commentItem.image.path;
                if (commentItem.image.height <= commentItem.image.width) {
                    thumbHeight = SizeUtils.dp2px(105.0F);
                    thumbWidth = SizeUtils.dp2px(140.0F);
                }
            } else {
                if (entity.resourceInfo != null && entity.resourceInfo.ttImageInfos.size() > 0) {
                    ttImageInfo = entity.resourceInfo.ttImageInfos.get(0);
                    if (ttImageInfo.thumbHeight <= ttImageInfo.thumbWidth) {
                        thumbHeight = SizeUtils.dp2px(105.0F);
                        thumbWidth = SizeUtils.dp2px(140.0F);
                    }
                }
            }

            // Window x and y of the thumbnail, passed with the thumbnail size to showImagePreview.
            int[] location = new int[2];
            pictureView.getLocationInWindow(location);

            Activity activity = null;
            // activity stays null when the picture's context is not an Activity.
            if (pictureView.getContext() instanceof Activity) {
                activity = (Activity) pictureView.getContext();
            }

            if (mListener != null) {
                // The preview gets the holder's current commentItem, not the commentItem argument.
                mListener.showImagePreview(itemView, this.commentItem, activity, ttImageInfo,
                        location[0], location[1], thumbWidth, thumbHeight);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * thumbHeight not above thumbWidth, including a square, gives 140x105 dp with the horizontal
     * placeholder; otherwise 105x140 dp with the vertical one.
     */
    void showThumbnail(TtImageInfo ttImageInfo, String url) {
        pictureView.setVisibility(View.VISIBLE);
        if (ttImageInfo.thumbHeight <= ttImageInfo.thumbWidth) {
            loadImage(140, 105, url, null, R.drawable.comment_horizal_default);
        } else {
            loadImage(105, 140, url, null, R.drawable.comment_vertical_default);
        }
    }

    /**
     * Flips agree in the local entity and updates only the like views, creating counterList if
     * missing; e.g. likes 3 with agree false becomes agree true and 4.
     */
    public void toggleLike() {
        if (commentItem != null && commentItem.data != null) {
            CommentsEntity entity = commentItem.data;
            entity.agree = !entity.agree;
            if (entity.counterList == null) {
                entity.counterList = new CounterListEntity();
            }
            // Unliking subtracts one only when likes is at least 1, so unliking at 0 leaves 0.
            if (entity.counterList.likes >= 1 && !entity.agree) {
                entity.counterList.likes -= 1;
            } else if (entity.agree) {
                entity.counterList.likes += 1;
            }
            likeCountView.setText(entity.counterList.likes == 0 ? ""
                    : CountFormatter.formatCountWithSuffix((long) entity.counterList.likes, "个喜欢"));
            likeIconView.setImageResource(!entity.agree ? R.drawable.ic_unlike_comment : R.drawable.ic_like_comment);
        }
    }

    // The actual click handling in handleClick runs through the click aspect's around advice.
    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = JoinPointFactory.makeJP(onClickStaticPart, this, this, view);
        ClickAspect aspect = ClickAspect.aspectOf();
        // The order holder, view, join point must match the casts in CommentHolderClickTask.run.
        Object[] state = {this, view, joinPoint};
        aspect.aroundClick(new CommentHolderClickTask(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Always returns false, so the long press is not marked consumed; when not ignored it reports
     * the content view to the listener whichever view was pressed.
     */
    @Override
    public boolean onLongClick(View v) {
        if (likeHidden || commentItem == null) {
            return false;
        }
        if (mListener != null) {
            mListener.onCommentLongClick(contentView, this, getAdapterPosition() - mCommentPosition);
        }
        return false;
    }
}
