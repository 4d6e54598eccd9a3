package com.iqiyi.feeds;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.facebook.drawee.view.DraweeHolder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Test stand-in for the shown window behind Fresco's image views: on a device a drawee whose view
 * is shown in the resumed screen's window hears that it is visible, and only then fetches its
 * image. The JVM marks no window visible (were it so, Robolectric's frames would run without end
 * under any endless animation), so a drawee would only ever hear that it is hidden: here it counts
 * as visible while its view is shown.
 */
@Implements(DraweeHolder.class)
public class ShadowDraweeHolder {
    @RealObject
    private DraweeHolder<?> holder;

    @Implementation
    protected void onAttach() {
        reflector(HolderReflector.class, holder).onVisibilityChange(shown());
        reflector(HolderReflector.class, holder).onAttach();
    }

    @Implementation
    protected void onVisibilityChange(boolean isVisible) {
        reflector(HolderReflector.class, holder).onVisibilityChange(isVisible || shown());
    }

    private boolean shown() {
        Drawable drawable = holder.getTopLevelDrawable();
        return drawable != null && drawable.getCallback() instanceof View && ((View) drawable.getCallback()).isShown();
    }

    @ForType(DraweeHolder.class)
    interface HolderReflector {
        @Direct
        void onAttach();

        @Direct
        void onVisibilityChange(boolean isVisible);
    }
}
