package com.iqiyi.feeds;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;

/**
 * Host stand-in for the device's input method: on a device one attaches to the input that has
 * focus; Robolectric's input method manager never reports an input active.
 */
@Implements(InputMethodManager.class)
public class ShadowAttachedKeyboard extends ShadowInputMethodManager {
    @Implementation
    protected boolean isActive(View view) {
        return view != null && view.isFocused();
    }
}
