/*
 * Makes the external switch widget available under this module's package, so layouts and view
 * bindings can use it; each constructor only forwards to the matching superclass constructor.
 */
package com.iqiyi.debugdog.components;

import android.content.Context;
import android.util.AttributeSet;

public class IOSSwitchView extends org.teldetix.android.widgets.IOSSwitchView {


    public IOSSwitchView(Context context) {
        super(context);
    }

    public IOSSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IOSSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
