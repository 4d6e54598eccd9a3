package com.iqiyi.feeds;

import android.view.View;

public class ImageClickClosure extends AroundClosure {

    public ImageClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object args[]) {
        // The state order must match the array built in ImageGridAdapter$2.onClick.
        Object[] state = this.state;
        ImageGridAdapter$2.handleImageClick((ImageGridAdapter$2)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
