/*
 * Background image for the relation circle. onDraw first fills a circle at the centre of the
 * parent's bgImageView, with radius one third of the parent's width, using the parent's
 * centre-circle paint, and then draws the image itself.
 */
package com.iqiyi.news.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatImageView;

/**
 * 星光关系圈背景的View，在中间绘制与中心背景圆颜色一致的圆
 */

class StarRelationBgImageView extends AppCompatImageView {

    final StarRelationView starRelationView;

    StarRelationBgImageView(StarRelationView relationView, Context context) {
        super(context);
        starRelationView = relationView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 绘制一个圆，盖住中间部分
        canvas.drawCircle(starRelationView.bgImageView.getWidth() / 2,
                starRelationView.bgImageView.getHeight() / 2,
                starRelationView.viewWidth / 3, starRelationView.mCircleBgPaint);
        // This runs after the circle is filled, so the image content is painted over the circle.
        super.onDraw(canvas);
    }

}
