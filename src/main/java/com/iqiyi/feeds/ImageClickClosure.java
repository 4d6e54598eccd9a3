package com.iqiyi.feeds;

import android.view.View;

public class ImageClickClosure extends AroundClosure {

    public ImageClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object args[]) {
        // The state order must match the array built in ImageCellClickListener.onClick.
        Object[] state = this.state;
        ImageCellClickListener.handleImageClick((ImageCellClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
