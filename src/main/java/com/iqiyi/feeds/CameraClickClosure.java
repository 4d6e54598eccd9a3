/*
 * Closure whose run unpacks state as listener, view and join point, in the order
 * CameraCellClickListener.onClick packs them, then calls handleCameraClick and returns null.
 */
package com.iqiyi.feeds;

import android.view.View;

public class CameraClickClosure extends AroundClosure {

    public CameraClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object args[]) {
        Object[] state = this.state;
        CameraCellClickListener.handleCameraClick((CameraCellClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
