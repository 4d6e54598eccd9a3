/*
 * Avatar frame that inflates its layout, shows an image URL in its drawee view, and keeps the
 * uploader entity and pingback fields that its own click listener reads when tapped.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.comment.R;

import java.util.Map;

import venus.wemedia.WeMediaEntity;

public class RankingAvatarView extends FrameLayout {

    protected SimpleDraweeView avatarView;

    /**
     * When null, a tap only sends the pingback and opens no page.
     */
    WeMediaEntity entity;


    Map<String, String> params;
    String rpage, block, rseat;



    public RankingAvatarView(@NonNull Context context) {
        super(context);
        // Unlike the other constructors, this one reads no XML attributes.
        initView();
    }

    public RankingAvatarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
        readAttributes(context,attrs);
    }

    public RankingAvatarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        readAttributes(context,attrs);
    }

    private void initView() {
        inflate(getContext(), R.layout.ranking_avatar_layout,this);

        avatarView = (SimpleDraweeView) findViewById(R.id.iv_user_Avatar);

        setOnClickListener(new RankingAvatarClickListener(this));
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.RankIcon);

        float rankIconHeight = array.getDimension(R.styleable.RankIcon_rankHeight,0f);

        array.recycle();
    }

    /**
     * 设置用户头像
     * @param url
     */
    public void setUserAvatar(String userId, String url){
        // An existing entity is reused, so one passed to setWemdiaEntity is changed in place.
        if (entity == null) {
            entity = new WeMediaEntity();
        }

        entity.setHeadImage(url);
        // Long.valueOf throws NumberFormatException for a null or non-numeric id, after the head
        // image was already set but before the view loads the URL.
        entity.uploaderId = Long.valueOf(userId);
        avatarView.setImageURI(url);
    }

    public void setPingbackInfo(String rpage, String block, String rseat, Map<String, String> params) {
        this.rpage = rpage;
        this.block = block;
        this.rseat = rseat;
        this.params = params;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setImageResource(int resId){
        avatarView.setImageResource(resId);
    }

    public void setWemdiaEntity(WeMediaEntity entity) {
        // The entity must be non-null; its head image is shown before it replaces the stored one.
        avatarView.setImageURI(entity.getHeadImage());
        this.entity = entity;
    }
}
