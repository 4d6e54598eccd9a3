package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Soft keyboard state of a screen (visible or not, its height), and the digit code inputs of the
 * pay dialogs: an input bound here reports each digit and deletion, and fills one dot per digit.
 */
public class KeyboardHelper {
    public static final int KEY_DELETE = -1;

    private static WeakReference<EditText> boundInput;
    // the watcher bound to each input, so that a new bind replaces it (held weakly: it holds the input)
    private static final Map<EditText, WeakReference<TextWatcher>> watchers = new WeakHashMap<>();

    public interface KeyboardListener {
        void onKeyboardHeight(int height);

        void onKeyboardVisibilityChanged(boolean isShown);
    }

    public interface OnKeyboardChangeListener {
        void onKeyboardHeightChanged(int keyboardHeight);

        void onKeyboardVisibilityChanged(boolean visible);
    }

    /**
     * How much of the window's bottom the keyboard covers (0 while it is hidden).
     */
    public static int getKeyboardHeight(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        decor.getWindowVisibleDisplayFrame(visible);
        int covered = decor.getRootView().getHeight() - visible.bottom;
        // less than a fifth of the screen is a navigation bar, not a keyboard
        return covered > decor.getRootView().getHeight() / 5 ? covered : 0;
    }

    public static ViewTreeObserver.OnGlobalLayoutListener registerKeyboardListener(Activity activity, final KeyboardListener listener) {
        return addListener(activity, new OnKeyboardChangeListener() {
            @Override
            public void onKeyboardHeightChanged(int keyboardHeight) {
                listener.onKeyboardHeight(keyboardHeight);
            }

            @Override
            public void onKeyboardVisibilityChanged(boolean visible) {
                listener.onKeyboardVisibilityChanged(visible);
            }
        });
    }

    public static void unregisterKeyboardListener(Activity activity, ViewTreeObserver.OnGlobalLayoutListener listener) {
        removeListener(activity, listener);
    }

    /**
     * The listener hears each change of the keyboard's height and of its visibility.
     */
    public static ViewTreeObserver.OnGlobalLayoutListener addListener(final Activity activity, final OnKeyboardChangeListener listener) {
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            int lastHeight;

            @Override
            public void onGlobalLayout() {
                int height = getKeyboardHeight(activity);
                if (height != lastHeight) {
                    boolean visibilityChanged = (height > 0) != (lastHeight > 0);
                    lastHeight = height;
                    listener.onKeyboardHeightChanged(height);
                    if (visibilityChanged) {
                        listener.onKeyboardVisibilityChanged(height > 0);
                    }
                }
            }
        };
        activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        return layoutListener;
    }

    public static void removeListener(Activity activity, ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (activity != null && listener != null) {
            activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }
    }

    /**
     * Binds a digit input of maxLength: the callback starts (onInit), hears each digit typed and
     * each deletion (onKeyInput), and onInputComplete once maxLength digits are in.
     */
    public static void bindKeyboard(Context context, final EditText input, boolean showSystemKeyboard, final int maxLength, final KeyboardCallback callback) {
        WeakReference<TextWatcher> bound = watchers.remove(input);
        TextWatcher old = bound == null ? null : bound.get();
        if (old != null) {
            input.removeTextChangedListener(old);
        }
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setText("");
        callback.onInit();
        TextWatcher watcher = new TextWatcher() {
            int before;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                before = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int removed, int added) {
                for (int i = 0; i < removed; i++) {
                    callback.onKeyInput(KEY_DELETE, input);
                }
                for (int i = start; i < start + added && i < s.length(); i++) {
                    char c = s.charAt(i);
                    if (c >= '0' && c <= '9') {
                        callback.onKeyInput(c - '0', input);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() >= maxLength && before < maxLength) {
                    callback.onInputComplete();
                }
            }
        };
        watchers.put(input, new WeakReference<>(watcher));
        input.addTextChangedListener(watcher);
        boundInput = new WeakReference<>(input);
        if (showSystemKeyboard) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(input, 0);
            }
        }
    }

    /**
     * A digit is added to the code (at most one per dot), KEY_DELETE takes the last one off; the
     * first code-length dots of the layout then show as filled.
     */
    public static void handleKeyInput(ViewGroup dots, StringBuilder code, int key, Object view) {
        if (code == null) {
            return;
        }
        if (key == KEY_DELETE) {
            if (code.length() > 0) {
                code.deleteCharAt(code.length() - 1);
            }
        } else if (key >= 0 && key <= 9 && (dots == null || code.length() < dots.getChildCount())) {
            code.append(key);
        }
        showDots(dots, code.length());
    }

    public static void resetInputDots(ViewGroup dots, StringBuilder code) {
        if (code != null) {
            code.setLength(0);
        }
        showDots(dots, 0);
    }

    static void showDots(ViewGroup dots, int filled) {
        if (dots == null) {
            return;
        }
        for (int i = 0; i < dots.getChildCount(); i++) {
            dots.getChildAt(i).setSelected(i < filled);
        }
    }

    public static void hideKeyboard() {
        EditText input = boundInput == null ? null : boundInput.get();
        if (input != null) {
            InputMethodManager imm = (InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
            }
        }
    }
}
