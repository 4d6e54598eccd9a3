/*
 * A callback pair: one method builds a mirror View from a source View, and the other receives the
 * source's ViewAttrs.
 */
package com.iqiyi.news.widgets.material.animation;

import android.view.View;

public interface MirrorListener {

    public View onCreateMirror(View src);

    public void onDstUIUpdate(ActivityTransitionOptions$ViewAttrs srcViewAttrs);
}
