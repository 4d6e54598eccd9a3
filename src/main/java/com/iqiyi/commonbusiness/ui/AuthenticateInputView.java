/*
 * A labelled input row for forms, made of a top caption, a ClipboardEditView, a trailing icon or
 * text button, a divider line and an optional bottom tip. A focus change updates the caption
 * visibility, the divider colour and the trailing icon together. A text change may first reformat
 * pasted content, then refreshes the trailing icon, then is forwarded to a single optional
 * AuthenticateTextWatcher. The trailing icon is chosen from defaultEndDrawable and
 * inputEndDrawable, which setEditEndIcon sets, together with whether the field has been touched.
 */
package com.iqiyi.commonbusiness.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iqiyi.basefinance.imageloader.AbstractImageLoader;
import com.iqiyi.feeds.TextFormatter;
import com.iqiyi.feeds.FinanceImageLoader;
import com.iqiyi.feeds.LogUtil;
import com.iqiyi.feeds.StringUtils;
import com.iqiyi.pay.finance.R;

public class AuthenticateInputView extends LinearLayout {

    private static final String TAG = "AuthenticateInputView";
    private ClipboardEditView editInput;
    private TextView editEndView;
    private TextView topTipsView;
    private View deliverLine;
    private TextView bottomTipsView;
    /**
     * Drawable resource shown at the end while the field is empty or unfocused; 0 means no image.
     */
    private int defaultEndDrawable;
    /**
     * Drawable resource shown at the end once the field holds text; 0 clears the image.
     */
    private int inputEndDrawable;
    /**
     * One-shot flag that setClipboard(true) arms. The next afterTextChanged consumes it, reformats
     * the whole text once and then clears it.
     */
    private boolean clipboardMode;
    /**
     * These colours are captured at inflation so that setEditEnable(true) can restore them after
     * the disabled colour was applied.
     */
    private ColorStateList inputTextColors;
    /**
     * This becomes true on the first touch and is never reset here. Until then, typing does not
     * swap in inputEndDrawable in afterTextChanged.
     */
    private boolean touched;
    @Nullable
    private AuthenticateTextWatcher textWatcher;

    public AuthenticateInputView(Context context) {
        super(context);
        initView(context, null);
    }

    public AuthenticateInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public AuthenticateInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * 初始化
     *
     * @param context 上下文
     * @param attrs   属性
     */
    private void initView(Context context, AttributeSet attrs) {
        // Inflating with this as root attaches the layout's children, so the findViewById calls
        // below search inside this view.
        LayoutInflater.from(context).inflate(R.layout.f_c_authenticate_input_view, this);
        topTipsView = (TextView) findViewById(R.id.top_tips);
        editInput = (ClipboardEditView) findViewById(R.id.edit_input);
        // Read before any setTextColor call, so it holds the colour state list from the layout.
        inputTextColors = editInput.getTextColors();
        editEndView = (TextView) findViewById(R.id.edit_end);
        deliverLine = findViewById(R.id.deliver_line);
        bottomTipsView = (TextView) findViewById(R.id.bottom_tips);

        // attrs is null for code-created views; then both strings come back null and the caption
        // and hint start empty.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.fcauthenticateinput);
        String topTipText = typedArray.getString(R.styleable.fcauthenticateinput_toptips);
        String editButtonText = typedArray.getString(R.styleable.fcauthenticateinput_inputhint);
        topTipsView.setText(topTipText);
        editInput.setHint(editButtonText);
        typedArray.recycle();

        editInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // All three updates read the current text, so an empty unfocused field hides the
                // caption and shows the default icon.
                updateTopTipsVisibility(hasFocus);
                updateDividerColor(hasFocus);
                updateEditEndDrawable(hasFocus);
            }
        });

        // A touch turns focusable-in-touch-mode back on. Returning false lets the EditText still
        // handle the same event and take focus.
        editInput.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touched = true;
                setAuthenticateInputViewEnable(true);
                return false;
            }
        });

        editInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (textWatcher != null) {
                    textWatcher.onTextChange(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (clipboardMode) {
                    // The flag is cleared before setText because setText fires this watcher again.
                    // Clearing it first stops the nested call from reformatting a second time.
                    clipboardMode = false;
                    String formattedText = TextFormatter.format(editInput.getText().toString());
                    editInput.setText(formattedText);

                    // setText resets the cursor, so it is moved to the end of the formatted text,
                    // but only when that text is non-empty.
                    if (!StringUtils.isEmpty(editInput.getText().toString())) {
                        editInput.setSelection(editInput.getText().toString().length());
                    }
                }
                // Example: after a touch, typing "1" shows inputEndDrawable; deleting back to ""
                // shows defaultEndDrawable again. Before any touch, defaultEndDrawable is always
                // shown here.
                editEndView.setCompoundDrawablesWithIntrinsicBounds(touched && s.length() > 0 ? inputEndDrawable : defaultEndDrawable, 0, 0, 0);
                // During a clipboard reformat the nested setText has already called both listener
                // methods once, so this call delivers the outer change a second time.
                if (textWatcher != null) {
                    textWatcher.onAfterTextChanged(s);
                }
            }
        });
    }

    private void updateTopTipsVisibility(boolean hasFocus) {
        // A focused field always shows the caption. An unfocused one shows it only when it holds
        // text; otherwise INVISIBLE keeps the caption's space in the layout.
        topTipsView.setVisibility(hasFocus ? VISIBLE : (TextUtils.isEmpty(editInput.getText()) ? INVISIBLE : VISIBLE));
    }

    private void updateEditEndDrawable(boolean hasFocus) {
        if (hasFocus) {
            // The two length checks exclude each other. A focused empty field gets the default
            // icon only if one was set; a focused field with text gets inputEndDrawable.
            if (defaultEndDrawable > 0 && editInput.getText().toString().length() == 0) {
                editEndView.setCompoundDrawablesWithIntrinsicBounds(defaultEndDrawable, 0, 0, 0);
            }
            if (editInput.getText().toString().length() > 0) {
                editEndView.setCompoundDrawablesWithIntrinsicBounds(inputEndDrawable, 0, 0, 0);
            }
        } else {
            // When unfocused, the default icon is shown whether or not there is text.
            editEndView.setCompoundDrawablesWithIntrinsicBounds(defaultEndDrawable, 0, 0, 0);
        }
    }

    private void updateDividerColor(boolean hasFocus) {
        deliverLine.setBackgroundColor(hasFocus
                ? ContextCompat.getColor(getContext(), R.color.f_c_authenticate_input_text)
                : ContextCompat.getColor(getContext(), R.color.f_plus_divider2));
    }

    private void setInputDrawEditEndDraw(int inputEndDrawable) {
        this.inputEndDrawable = inputEndDrawable;
    }

    public void focusInput() {
        editInput.requestFocus();
    }

    public void setCompoundDrawableRes(@DrawableRes int left, @DrawableRes int top, @DrawableRes int right, @DrawableRes int bottom) {
        editInput.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    public void setEditEndIcon(final int defaultIcon, int icon, final OnClickListener clickListener) {
        // Any earlier text label is removed so the end view shows only the icon.
        editEndView.setText(null);
        // When both ids are 0 or below, both icons are cleared and any click listener set earlier
        // on the end view stays in place.
        if (defaultIcon > 0 || icon > 0) {
            defaultEndDrawable = defaultIcon;
            editEndView.setCompoundDrawablesWithIntrinsicBounds(defaultIcon, 0, 0, 0);
            editEndView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While focused, the button clears non-empty text like a clear button.
                    // Example: focused with "abc" gives ""; focused and empty, or unfocused, calls
                    // clickListener instead.
                    if (editInput.hasFocus()) {
                        if (!TextUtils.isEmpty(editInput.getText())) {
                            editInput.setText("");
                        } else if (clickListener != null) {
                            clickListener.onClick(v);
                        }
                    } else if (clickListener != null) {
                        clickListener.onClick(v);
                    }
                }
            });
            editEndView.setVisibility(VISIBLE);
            setInputDrawEditEndDraw(icon);
            setDefaultEditEndDraw(defaultIcon);
        } else {
            defaultEndDrawable = 0;
            inputEndDrawable = 0;
            editEndView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    public void setCompoundDrawables(@Nullable Drawable left, @Nullable Drawable top,
                                     @Nullable Drawable right, @Nullable Drawable bottom) {
        editInput.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    /**
     * 设置输入框文案，并设置为不可编辑
     *
     * @param editContent 输入框文案
     */
    public void setReadOnlyText(String editContent) {
        // The caption is forced visible only for non-empty content; otherwise its visibility is
        // left as it was.
        if (!StringUtils.isEmpty(editContent)) {
            topTipsView.setVisibility(View.VISIBLE);
        }
        editInput.setText(editContent);
        // INVISIBLE rather than GONE keeps the end area's width, so the text does not shift.
        editEndView.setVisibility(View.INVISIBLE);
        setEditEnable(false);
    }

    /**
     * Unlike setEditEndIcon, a click while focused always clears the input, even when it is
     * already empty, and clickListener is reached only when unfocused.
     */
    public void setEditEndText(String text, @ColorInt int color, final OnClickListener clickListener) {
        editEndView.setText(text);
        editEndView.setTextColor(color);
        editEndView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editInput.hasFocus()) {
                    editInput.setText("");
                } else if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
    }

    public void setEditEndTextClick(String text, final OnClickListener clickListener) {
        editEndView.setText(text);
        editEndView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editInput.hasFocus()) {
                    editInput.setText("");
                } else if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
    }

    /**
     * 底部展示栏样式,需要展示底部展示栏时，需要主动调用该方法
     *
     * @param tipImageUrl 底部img
     * @param tipString   底部文字
     */
    public void setBottomTipsContent(@Nullable String tipImageUrl,
                                     @Nullable String tipString, @ColorInt int tipTextColorInt) {
        // The image loads asynchronously and is attached later in onSuccess, while the text,
        // colour and visibility below apply at once. A null or empty URL removes any earlier
        // drawable, and a load error only logs and leaves the old drawable in place.
        if (!TextUtils.isEmpty(tipImageUrl)) {
            FinanceImageLoader.loadImage(getContext(), tipImageUrl, new AbstractImageLoader.LoadCallback() {
                @Override
                public void onError(int errorCode) {
                    LogUtil.log(TAG, "ERRORCODE: " + errorCode);
                }

                @Override
                public void onSuccess(Bitmap bitmap, String url) {
                    bottomTipsView.setCompoundDrawablesWithIntrinsicBounds(
                            new BitmapDrawable(bitmap), null, null, null);
                }
            });
        } else {
            bottomTipsView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        bottomTipsView.setText(tipString);
        bottomTipsView.setTextColor(tipTextColorInt);
        bottomTipsView.setVisibility(View.VISIBLE);
    }

    public void setBottomTipsWithClick(@Nullable String tipImageUrl, @Nullable String tipString,
                                       @ColorInt int tipTextColorInt, @Nullable OnClickListener clickListener) {
        setBottomTipsContent(tipImageUrl, tipString, tipTextColorInt);
        // A null listener removes any earlier click listener on the bottom tip.
        bottomTipsView.setOnClickListener(clickListener);
    }

    public TextView getBottomTips() {
        return bottomTipsView;
    }

    public ClipboardEditView getClipboardEditText() {
        return editInput;
    }

    public EditText getEditText() {
        return editInput;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }


    /**
     * 设置是否可编辑
     *
     * @param isEnable true:编辑 false:不可编辑
     */
    public void setAuthenticateInputViewEnable(boolean isEnable) {
        // Only focusable-in-touch-mode changes; the EditText stays enabled, so it still receives
        // touches.
        editInput.setFocusableInTouchMode(isEnable);
    }

    /**
     * 设置输入框变化监听
     *
     * @param listener 监听
     */
    public void setAuthenticateTextWatchListener(@Nullable AuthenticateTextWatcher listener) {
        this.textWatcher = listener;
    }

    /**
     * 剪切信息格式化
     *
     * @param copy 是否剪切
     */
    public void setClipboard(boolean copy) {
        // A true value makes the next text change run the whole text through TextFormatter once.
        this.clipboardMode = copy;
    }

    public void setDefaultEditEndDraw(int defaultEndDraw) {
        defaultEndDrawable = defaultEndDraw;
    }

    public void setDigits(String digits) {
        // Replaces any previous key listener, so typing is limited to the characters in digits.
        editInput.setKeyListener(DigitsKeyListener.getInstance(digits));
    }

    public void setEditContent(String editContent) {
        // Null is turned into an empty string, so the field is cleared and the text watchers still
        // run.
        if (editContent == null) {
            editContent = "";
        }
        editInput.setText(editContent);
    }

    public void setEditEnable(boolean isEnable) {
        if (!isEnable) {
            setAuthenticateInputViewEnable(isEnable);
            // Disabled text uses the tips colour. Re-enabling restores inputTextColors captured at
            // inflation, not a colour set through setInputTextColor.
            editInput.setTextColor(getResources().getColor(R.color.f_c_authenticate_tips_color));
            // This replaces the touch listener from initView, so touches no longer set touched or
            // turn focusability back on. setEditEnable(true) does not put that listener back.
            editInput.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
        } else {
            setAuthenticateInputViewEnable(isEnable);
            editInput.setTextColor(inputTextColors);
        }
    }

    public void setFilters(InputFilter[] filters) {
        editInput.setFilters(filters);
    }

    public void setInputHint(@Nullable String hintMessage) {
        editInput.setHint(hintMessage);
    }

    public void setInputTextColor(@ColorInt int color) {
        editInput.setTextColor(color);
    }

    /**
     * 设置标题,需要展示,直接进行调用展示
     *
     * @param topString title
     */
    public void setTopTips(@Nullable String topString) {
        topTipsView.setText(topString);
        topTipsView.setVisibility(View.VISIBLE);
    }

    /**
     * onTextChange mirrors TextWatcher.onTextChanged. onAfterTextChanged runs after any clipboard
     * reformat and after the end icon has been refreshed.
     */
    public interface AuthenticateTextWatcher {

        void onAfterTextChanged(@NonNull Editable editable);

        void onTextChange(CharSequence charSequence, int start, int before, int count);
    }
}
