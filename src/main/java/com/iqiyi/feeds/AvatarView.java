/*
 * Shows a circular avatar in Fresco's SimpleDraweeView, with an optional border and a small level
 * badge in the bottom-right corner. The constructor reads the styled attributes first, because the
 * rounding parameters need the border width and colour and the badge needs its size. The badge
 * view is only created by setLevelIcon, so hideLevelIcon has no effect until that has run once.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.libraries.utils.SizeUtils;

import venus.wemedia.FollowInfo;

public class AvatarView extends FrameLayout {
    SimpleDraweeView avatarImage;
    float borderWidth;
    int borderColor;
    ImageView levelIcon;
    float levelIconWidth;
    float levelIconHeight;
    float unusedSize;
    float unusedOffset;

    public AvatarView(@NonNull Context context) {
        this(context, null);
    }

    public AvatarView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * The two shorter constructors end up here, passing null attributes and a default style of 0.
     */
    public AvatarView(@NonNull Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initAvatar(context, attributeSet);
    }

    private void initAvatar(Context context, AttributeSet attributeSet) {
        readAttributes(context, attributeSet);
        // The same attribute set is also given to the inner drawee view, so any drawee attributes
        // in the layout apply to the image itself.
        this.avatarImage = new SimpleDraweeView(context, attributeSet);
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(true);
        // A border is added only for a positive width. With the default width of 0 the image is a
        // plain circle.
        if (this.borderWidth > 0.0f) {
            roundingParams.setBorder(this.borderColor, this.borderWidth);
        }
        this.avatarImage.getHierarchy().setRoundingParams(roundingParams);
        this.avatarImage.getHierarchy().setPlaceholderImage(R.drawable.ic_default_head);
        addView(this.avatarImage);
    }

    /**
     * INVISIBLE keeps the badge's space in the frame. A later setLevelIcon may make it visible
     * again, because FollowIconHelper sets its visibility.
     */
    public void hideLevelIcon() {
        ImageView imageView = this.levelIcon;
        if (imageView != null) {
            imageView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Created once, on the first setLevelIcon. Its size comes from
     * attributes, defaulting to 15dp each.
     */
    private void ensureLevelIcon() {
        if (this.levelIcon == null) {
            this.levelIcon = new ImageView(getContext());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) this.levelIconWidth, (int) this.levelIconHeight);
            // The badge is added after the image, so the FrameLayout draws it on top, pinned to
            // the bottom-right corner.
            layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            this.levelIcon.setLayoutParams(layoutParams);
            addView(this.levelIcon);
        }
    }

    /**
     * Defaults are a border width of 0 and a colour of -1, which is opaque white as an ARGB int.
     * The indices are positions in the avatar styleable. The recycle in finally releases the array
     * even if a read throws.
     */
    private void readAttributes(Context context, AttributeSet attributeSet) {
        this.borderWidth = 0.0f;
        this.borderColor = -1;
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.avatar);
        try {
            this.borderWidth = obtainStyledAttributes.getDimension(1, 0.0f);
            this.borderColor = obtainStyledAttributes.getColor(0, -1);
            this.levelIconWidth = obtainStyledAttributes.getDimension(4, SizeUtils.dp2px(15.0f));
            this.levelIconHeight = obtainStyledAttributes.getDimension(3, SizeUtils.dp2px(15.0f));
        } finally {
            obtainStyledAttributes.recycle();
        }
    }

    public void setImageURI(String str) {
        this.avatarImage.setImageURI(str);
    }

    /**
     * The badge is created even when followInfo is null. In that case it keeps whatever image and
     * visibility it had. Passing mode 1 makes applyLevelIcon ask getVerifyIcon for its true
     * variant.
     */
    public void setLevelIcon(FollowInfo followInfo) {
        ensureLevelIcon();
        if (followInfo != null) {
            FollowIconHelper.applyLevelIcon(followInfo, this.levelIcon, 1);
        }
    }
}
