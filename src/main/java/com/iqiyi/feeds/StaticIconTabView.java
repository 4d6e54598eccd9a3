/*
 * A tab item that shows a still bitmap instead of an animation. It uses its own layout, decodes
 * the unselected icon file into a Bitmap set on the animation view, and leaves onSelect and
 * onDeselect empty. Because of that, the selected flag, the title style and the icon never change
 * on selection.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import venus.tab.TabItemInfo;

public class StaticIconTabView extends TabItemView {

    public StaticIconTabView(Context context, TabItemInfo tabItemInfo) {
        super(context, tabItemInfo);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.tab_item_static_icon;
    }

    public void onSelect() {

    }
    public void onDeselect() {

    }

    /**
     * This runs from the TabItemView constructor, after context and tabInfo are set.
     * super.bindViews first loads the same file through load, and then the decoded bitmap is set
     * on that view. If opening or decoding fails, the method returns, and the finally block still
     * closes any stream that was opened.
     */
    public void bindViews() {
        super.bindViews();
        InputStream in = null;
        try {
            if (isFromAssets()) {
                //要从assets 中读取
                in = context.getResources().getAssets().open(getUnselectedJsonPath());
            } else {
                in = new FileInputStream(getUnselectedJsonPath());
            }

            Bitmap bitmap = BitmapFactory.decodeStream( in);
            lottieView.setImageBitmap(bitmap);
        } catch (Exception e) {
            return;
        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
