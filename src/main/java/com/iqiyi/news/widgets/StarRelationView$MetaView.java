/*
 * Circular avatar view used for the master and for each satellite in the relation circle. init
 * sets up the circular border, paints and click handling from the attributes. onBindData stores
 * the item and, unless the fade-in is enabled, loads its image at once. onSizeChanged records the
 * size, builds the name band and its shader, and truncates the name and relation text. onDraw then
 * paints the image, the band, the name and the relation text.
 */
package com.iqiyi.news.widgets;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.App;
import com.iqiyi.feeds.R;
import com.iqiyi.news.InterestJumpLauncher;
import com.iqiyi.news.StarDetailIntents;

import java.util.HashMap;

class StarRelationView$MetaView extends SimpleDraweeView {


    /**
     * 属性
     */
    StarRelationView$MetaAttr mAttr;

    /**
     * 中心文字
     */
    TextPaint mTextPaint;
    /**
     * 关系文字
     */
    TextPaint mRelationPaint;
    /**
     * Fill paint for the name band. Its shader is a resource bitmap scaled to the view width and
     * is set in onSizeChanged.
     */
    Paint mNameBgPaint;

    /**
     * 名字椭圆区域
     */
    RectF mNameBound;

    /**
     * Stays 0 until onSizeChanged runs, and onDraw and setUpBitmapShader depend on it.
     */
    int mWidth;

    int mHeight;

    // 光环人物名字
    String name = "";
    // 关系
    String relation = "";
    // 数据
    StarRelationView$Item mData;

    /**
     * Owning circle, read on click for the master item's id.
     */
    final StarRelationView starRelationView;

    /**
     * 初始化属性
     *
     * @param context
     */
    public StarRelationView$MetaView(StarRelationView view, Context context, StarRelationView$MetaAttr attr) {
        super(context);
        starRelationView = view;
        mAttr = attr;
        init();
    }

    /**
     * 获取渐显动画
     *
     * @return Animator
     */
    Animator getAnimator() {
        // Fades alpha from 0 to 1 over 250 ms. When the animation starts, the view becomes visible
        // and only then loads its image, so onBindData must already have set mData.
        Animator animator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f).setDuration(250);
        animator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                setVisibility(VISIBLE);
                // An empty imageUrl falls back to the item's defaultUrl.
                if (TextUtils.isEmpty(mData.imageUrl)) {
                    setImageURI(mData.defaultUrl);
                } else {
                    setImageURI(mData.imageUrl);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        return animator;
    }

    /**
     * 处理姓名
     */
    public void handleName() {
        if (name == null) {
            name = "";
        }
        // Names longer than 4 characters keep 3 plus an ellipsis, so "ABCDE" becomes "ABC…". A
        // name of exactly 4 characters is kept whole.
        if (name.length() > 4) {
            name = name.substring(0, 3) + "…";
        }
        invalidate();
    }

    void init() {
        //初始化大图圆角
        RoundingParams rParams = getHierarchy().getRoundingParams();
        // A hierarchy without rounding params gets new ones attached, so the setters below take
        // effect.
        if (rParams == null) {
            rParams = new RoundingParams();
            getHierarchy().setRoundingParams(rParams);
        }
        rParams.setRoundAsCircle(true);
        rParams.setBorderColor(mAttr.borderColor);
        rParams.setBorderWidth(mAttr.borderWidth);
        //默认图片
        setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.n6)).build());
        mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(mAttr.nameTextColor);
        mTextPaint.setTextSize(mAttr.nameTextSize);
        mTextPaint.setTextAlign(Paint.Align.CENTER);

        mNameBgPaint = new Paint();
        mNameBgPaint.setAntiAlias(true);
        mNameBgPaint.setStyle(Paint.Style.FILL);

        // Copies the name paint so size and centre alignment match, then changes only the colour.
        mRelationPaint = new TextPaint(mTextPaint);
        //灰色信息
        mRelationPaint.setColor(Color.GRAY);

        // 点击事件
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v)// 点击打开页面
            {
                // Clicks do nothing unless the attributes allow them.
                if (mAttr.clickable) {
                    // A positive starId opens the star detail page and sends a click pingback
                    // tagged with the master item's id. Otherwise a non-empty name opens the
                    // interest page by name.
                    if (mData.starId > 0) {
                        v.getContext().startActivity(StarDetailIntents.buildIntent(getContext(), mData.starId, mData.name, "detail_relation", "star_relationship", "img_click"));
                        HashMap<String, String> params = new HashMap<>();
                        params.put("star_id", String.valueOf(starRelationView.masterItem.starId));
                        App.getActPingback().sendClickPingback(null, "detail_relation", "star_relationship", "img_click", params);

                    } else if (!TextUtils.isEmpty(mData.name)) {
                        InterestJumpLauncher.launch(getContext(), mData.name, 0L, "detail_relation", "star_relationship", "star_relationship_click", "");

                    }
                }

            }

        });
    }


    /**
     * 数据绑定，将所有的属性都传过来
     *
     * @param tag
     */
    public void onBindData(StarRelationView$Item tag) {
        mData = tag;
        // The name and relation are truncated later in onSizeChanged, not here.
        name = tag.name;
        relation = tag.relationDes;

        // 占位图
        getHierarchy().setPlaceholderImage(R.drawable.n6);

        // Animated views defer image loading to the animator's start callback.
        if (!mAttr.isAnimation) {
            if (TextUtils.isEmpty(mData.imageUrl)) {
                setImageURI(tag.defaultUrl);
            } else {
                setImageURI(tag.imageUrl);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the smaller side, used as the horizontal centre for the centred text.
        int radius = Math.min(mWidth, mHeight) / 2;
        // 绘制名字
        if (mNameBound != null) {
            // Android measures angles clockwise from 3 o'clock, so 30° to 150° is the bottom arc.
            // With useCenter false, the fill covers the segment between that arc and its chord.
            canvas.drawArc(mNameBound, 30, 120, false,
                    mNameBgPaint);
        }

        // Name baseline sits three border widths above the bottom of the square. For example, a
        // width of 200 and a border of 8 give a baseline at y 176.
        canvas.drawText(name, radius, radius * 2 - mAttr.borderWidth * 3, mTextPaint);
        // Relation baseline uses the full height, which includes the bottom padding the parent
        // reserves for text.
        canvas.drawText(relation, radius, mHeight - mAttr.nameTextSize + 5, mRelationPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mWidth = w;
        mHeight = h;
        // On the first size change there is no band yet, so a redraw is posted.
        if (mNameBound == null) {
            super.postInvalidate();
        }
        // 左、上、右、下边界，均向内缩进边框宽度
        mNameBound = new RectF(0 + mAttr.borderWidth, 0 + mAttr.borderWidth, mWidth - mAttr.borderWidth, mWidth
                - mAttr.borderWidth);
        // Decodes the resource again on every size change, and the shader scale depends on the
        // mWidth just stored.
        mNameBgPaint.setShader(setUpBitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.a0a)));
        // Runs after the size is known, and each call invalidates.
        setRelation();
        handleName();
    }

    /**
     * 设置一次定位两个点X,Y
     *
     * @param x
     * @param y
     */
    public void setPivot(float x, float y) {
        setPivotX(x);
        setPivotY(y);
    }

    /**
     * 设置关系文字
     */
    public void setRelation() {
        if (relation == null) {
            relation = "";
        }
        // Relations longer than 5 characters keep 4 plus an ellipsis, so "ABCDEF" becomes "ABCD…".
        if (relation.length() > 5) {
            relation = relation.substring(0, 4) + "…";
        }
        invalidate();
    }


    BitmapShader setUpBitmapShader(Bitmap bitmap) {
        // With no bitmap, null is returned and the band paint is left without a shader.
        if (bitmap == null) {
            return null;
        }

        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // 手动缩放bitmap与整个view一样大
        int bitmapMinWidth = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // Scales the bitmap's shorter side to the view width. For example, a width of 200 and a
        // 100×80 bitmap give a scale of 2.5.
        float scale = mWidth * 1.0f / bitmapMinWidth;
        Matrix matrix = new Matrix();
        // 缩放图片
        matrix.setScale(scale, scale);
        // 绑定图片shader与手动缩放图片scale
        bitmapShader.setLocalMatrix(matrix);
        return bitmapShader;
    }


}
