/*
 * Drawee view that switches to an auto-playing animated controller whenever a URI looks like a
 * GIF, judged by a ".gif" substring in its last path segment or its query, and otherwise defers to
 * SimpleDraweeView's own loading. Both setImageURI overloads apply the same test.
 */
package com.iqiyi.feeds;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

public class GifAwareDraweeView extends SimpleDraweeView {
    public GifAwareDraweeView(Context context) {
        super(context);
    }

    public GifAwareDraweeView(Context context,
            AttributeSet attrs) {
        super(context, attrs);
    }

    public GifAwareDraweeView(Context context,
            AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GifAwareDraweeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public GifAwareDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    @Override public void setImageURI(@Nullable Uri uri) {
        // Example: .../a.gif and .../img?name=b.gif both match, as does a segment like x.gif.png
        // since contains is used; a null URI, or one with neither part, falls through to super.
        if ((uri != null && uri.getLastPathSegment() != null && uri.getLastPathSegment()
                .contains(".gif")) || (uri != null && uri.getQuery() != null && uri.getQuery()
                .contains(".gif"))) {
            // The animated branch builds from a fresh builder and returns early, so super's
            // loading never runs for GIFs.
            PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
            DraweeController coverController1 = builder.setUri(uri).setAutoPlayAnimations(true).build();
            setController(coverController1);
            return;
        }
        super.setImageURI(uri);
    }

    /**
     * Same GIF test as the one-argument overload; callerContext is passed on only in the non-GIF
     * path.
     */
    @Override public void setImageURI(@Nullable Uri uri, @Nullable Object callerContext) {
        if ((uri != null && uri.getLastPathSegment() != null && uri.getLastPathSegment()
                .contains(".gif")) || (uri != null && uri.getQuery() != null && uri.getQuery()
                .contains(".gif"))) {
            PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
            DraweeController coverController1 = builder.setUri(uri).setAutoPlayAnimations(true).build();
            setController(coverController1);
            return;
        }
        super.setImageURI(uri, callerContext);
    }
}
