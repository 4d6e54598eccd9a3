/*
 * Draws a shape with rounded top corners, filled with a horizontal two-colour gradient, whose
 * bottom edge has a curved bite cut out of it. Each onDraw rebuilds an outer outline and a
 * quadratic bottom curve from the current size, draws both into an offscreen layer, and
 * XOR-combines the curve so the overlap becomes transparent.
 */
package com.iqiyi.news.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.iqiyi.news.DpConverter;

public class HalfCircleView extends View {

    Paint paint;
    Shader shader;
    Path pathOut;
    Path pathIn;
    RectF rectF;
    PorterDuffXfermode porterDuffXfermode;
    int viewWidth;
    int viewHeight;
    int radius;
    //控制点的高度
    int controlHeight;


    public HalfCircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // fill是填充 stroke是轮廓
        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        pathOut = new Path();
        pathIn = new Path();
        porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.XOR);


        radius = DpConverter.dp2px(10.0F);
        controlHeight = DpConverter.dp2px(34.0F);
        // Bounds of the top-left corner arc: a square of side twice the radius at the origin.
        rectF = new RectF(0, 0, radius * 2, radius * 2);


    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        viewWidth = getWidth();
        viewHeight = getHeight();

        //配置渐变色
        shader = new LinearGradient(0, 0, viewWidth, 0, Color.parseColor("#ffde28"), Color.parseColor("#ffb500"), Shader.TileMode.CLAMP);
        paint.setShader(shader);

        pathOut.reset();
        pathIn.reset();

        //从左下角(0, viewHeight)开始顺时针
        pathOut.moveTo(0, viewHeight);
        //左边
        pathOut.lineTo(0, 20);
        //左上角
        pathOut.arcTo(rectF, 180, 90, false);
        //上边
        pathOut.lineTo(viewWidth - radius, 0);
        //右上角
        RectF rectF1 = new RectF(viewWidth - radius * 2, 0, viewWidth, radius * 2);
        // Sweeps the top-right corner from the top edge down to the right edge inside its own
        // square.
        pathOut.arcTo(rectF1, -90, 90, false);
        //右边
        pathOut.lineTo(viewWidth, viewHeight);
        pathOut.close();


        //从左下 到 右下 中间 控制点 画一个控制高度覆盖到矩形上的的区域 显示底色
        pathIn.moveTo(0, viewHeight);
        // The control point sits controlHeight above the bottom centre, and a quadratic curve
        // reaches half that height, so with 34 dp the bite peaks 17 dp above the bottom.
        pathIn.quadTo(viewWidth / 2, viewHeight - controlHeight, viewWidth, viewHeight);
        pathIn.lineTo(0, viewHeight);

        //在新图层上绘制两条路径 用来产生混合
        int layerID = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
        canvas.drawPath(pathOut, paint);

        paint.setShader(null);
        paint.setXfermode(porterDuffXfermode);
        paint.setStyle(Paint.Style.FILL);
        // Where the opaque white curve overlaps the opaque fill, XOR leaves zero alpha, which cuts
        // the curve out of the shape.
        paint.setColor(Color.WHITE);
        canvas.drawPath(pathIn, paint);
        // The transfer mode is cleared so later drawing with this paint is not XOR-blended; the
        // shader is reset at the next onDraw.
        paint.setXfermode(null);
        //从图层中返回到纸面上
        canvas.restoreToCount(layerID);


    }

}
