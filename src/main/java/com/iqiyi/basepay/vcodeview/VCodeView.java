/*
 * Verification-code input: a row of single-character EditText boxes beside a code image that can
 * be reloaded. Typed characters collect in codeBuilder, while focusIndex marks the one box allowed
 * to hold focus. The key listener and text watcher route every insertion and deletion through
 * appendCharacter and deleteCharacter, which move focus, update highlights and the hint, and
 * notify inputListener. Clicking the image, the refresh icon or the refresh text clears the code
 * and, for a logged-in user, reloads the image from codeUrl. The clearing flag lets programmatic
 * clears pass the text watcher without being counted as deletions.
 */
package com.iqiyi.basepay.vcodeview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.text.method.TextKeyListener;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iqiyi.basepay.R;
import com.iqiyi.feeds.CodeImageHelper;
import com.iqiyi.feeds.ExceptionLogger;
import com.iqiyi.feeds.ToastUtils;
import com.iqiyi.feeds.UserInfoHelper;

public class VCodeView extends FrameLayout implements View.OnClickListener {

    public static final int DEFAULT_CODE_LENGTH = 4;

    public interface InputListener {
        /**
         * end is true once the code reaches codeLength; code is null only when clearCode reports a
         * reset.
         */
        void onCodeChanged(boolean end, @Nullable String code);
    }

    public interface FocusChangeListener {
        /**
         * Called for each focus change of any editor, whether it gains or loses focus.
         */
        void onFocusChange2(View view);
    }

    private String codeUrl = null;

    /**
     * Index of the editor that must hold focus, kept between 0 and codeLength-1. appendCharacter
     * advances it and deleteCharacter moves it back.
     */
    private int focusIndex = 0;

    private TextView    hintText;
    private TextView    refreshText;
    private ImageView   codeImage;
    private ImageView   refreshButton;
    private LinearLayout editorsContainer;

    /**
     * Keys are indexes 0 to codeLength-1, matching each editor's Integer tag.
     */
    private SparseArray<EditText> editors;

    private InputListener inputListener;

    private FocusChangeListener focusListener;

    private CharSequence hint;

    private int codeLength = DEFAULT_CODE_LENGTH;

    /**
     * The entered code; its length equals the number of filled boxes and never exceeds codeLength.
     */
    private StringBuilder codeBuilder = new StringBuilder();

    /** true表示正在删除code */
    private boolean clearing = false;

    /**
     * Pins focus to the editor at focusIndex: if the user taps any other box, focus is handed
     * back, so characters can only be entered in order. The outer listener is told first, on every
     * focus change.
     */
    private final View.OnFocusChangeListener focusChangeListenerImpl = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (focusListener != null) {
                //编辑框获取焦点外置监听器
                focusListener.onFocusChange2(v);
            }
            if (hasFocus) {
                Object tag = v.getTag();
                if (tag instanceof Integer) {
                    int index = (Integer) tag;
                    if (index != focusIndex) {
                        /* Just request focus to the current editor */
                        EditText lastEditor = editors.get(focusIndex);
                        lastEditor.requestFocus();
                    }
                }
            }
        }
    };

    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // A non-empty editor means a character arrived. An editor emptied outside a
            // programmatic clear counts as a deletion.
            if (editable != null) {
                if (editable.length() > 0) {
                    /* Append character */
                    appendCharacter(editable.toString());
                } else if (editable.length() == 0 && !clearing) {
                    /* Deletion */
                    deleteCharacter();

                } else {
                    /* Do nothing
                     *
                     * Note:
                     * Deletion in an empty editor is just used for removing
                     * target character before it. */
                }
            }

            // Resetting the flag here makes clearing cover only a single text change.
            if (clearing) {
                clearing = false;
            }
        }
    };

    private final KeyListener keyListener = new KeyListener() {
        @Override
        public int getInputType() {
            return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
        }

        @Override
        public boolean onKeyDown(View view, Editable text, int keyCode, KeyEvent event) {
            // Key presses are not consumed on the way down; all handling happens in onKeyUp.
            return false;
        }

        @Override
        public boolean onKeyUp(View view, Editable text, int keyCode, KeyEvent event) {
            // Delete is handled here. clearing is raised first, so the text change caused by
            // emptying the editor inside deleteCharacter isn't counted a second time by the text
            // watcher.
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                clearing = true;
                /* Delete key */
                deleteCharacter();

                return true;
            } else if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
                /* Input an Arabic number */
                EditText currentEditor = editors.get(focusIndex);
                Editable editable = currentEditor.getText();
                // Digits become their character: KEYCODE_7 minus KEYCODE_0 gives 7, and "7" is
                // appended. The append fires the text watcher, which calls appendCharacter.
                editable.append(String.valueOf(keyCode - KeyEvent.KEYCODE_0));

                return true;
            } else if (keyCode >= KeyEvent.KEYCODE_A && keyCode <= KeyEvent.KEYCODE_Z) {
                /* Input a Latin letter */
                EditText currentEditor = editors.get(focusIndex);
                Editable editable = currentEditor.getText();
                // Letters are always entered lowercase: KEYCODE_C is two after KEYCODE_A, giving
                // 'a' + 2 = 'c'.
                editable.append(String.valueOf((char) ('a' + (keyCode - KeyEvent.KEYCODE_A))));

                return true;
            }
            // Other keys are left unhandled.
            return false;
        }

        @Override
        public boolean onKeyOther(View view, Editable editable, KeyEvent keyEvent) {
            return false;
        }

        @Override
        public void clearMetaKeyState(View view, Editable editable, int i) {
        }
    };

    public VCodeView(@NonNull Context context) {
        super(context);
        initViews(context, null);
    }

    public VCodeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public VCodeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VCodeView);
            //通过typedArray获取自定义属性，用完后recycle
            if (typedArray != null) {
                // The default of 4 applies when attrs are absent or omit code_length.
                codeLength = typedArray.getInteger(R.styleable.VCodeView_code_length, DEFAULT_CODE_LENGTH);
                hint = typedArray.getString(R.styleable.VCodeView_android_hint);
                typedArray.recycle();
            }
        }
        //自定义属性没有获得
        if (TextUtils.isEmpty(hint)) {
            // The default hint string is also used when the attribute is present but empty.
            hint = context.getString(R.string.p_input_msg_code_2_hint);
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated into this view before the editors are created, because
        // createEditText adds each box to editorsContainer.
        View container = inflater.inflate(R.layout.p_base_vcode_view, this, true);
        hintText = (TextView) container.findViewById(R.id.p_vcode_hint_text);
        hintText.setText(hint);
        editorsContainer = (LinearLayout) container.findViewById(R.id.p_vcode_editors);
        codeImage = (ImageView) container.findViewById(R.id.p_vcode_image);
        refreshButton = (ImageView) container.findViewById(R.id.p_vcode_refresh);
        refreshText = (TextView) container.findViewById(R.id.p_vcode_refresh_text);
        // The number of editors follows codeLength, so the attribute must be read before this
        // point.
        editors = new SparseArray<>(codeLength);
        for (int i = 0; i < codeLength; i++) {
            EditText editText = createEditText(inflater, i);
            editors.put(i, editText);
        }
        hintText.setVisibility(VISIBLE);
        refreshButton.setOnClickListener(this);
        codeImage.setOnClickListener(this);
        refreshText.setOnClickListener(this);
    }

    private EditText createEditText(LayoutInflater inflater, int index) {
        EditText editText = (EditText) inflater.inflate(R.layout.p_base_vcode_edit_text, null);
        editText.setBackgroundResource(R.drawable.p_vcode_editor_bg);
        // Each box accepts one ASCII letter or digit; empty or other input is replaced by "". For
        // alphanumeric input, the LengthFilter(1) result limits what fits, so pasting "ab" into an
        // empty box keeps only "a".
        editText.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(1) {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        CharSequence parentFilter = super.filter(source, start, end, dest, dstart, dend);
                        if (TextUtils.isEmpty(source)) {
                            return "";
                        }

                        if (source.toString().matches("[A-Za-z0-9]*")) {
                            return parentFilter;
                        } else {
                            return "";
                        }
                    }
                }
        });
        // The tag is the box's index, read back by the focus listener.
        editText.setTag(index);
        editText.setOnFocusChangeListener(focusChangeListenerImpl);
        // Width 0 with weight 1 gives every box an equal share of the row; every box except the
        // first also gets a left margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                0, LayoutParams.MATCH_PARENT, 1f);
        if (index != 0) {
            params.setMargins(getResources().getDimensionPixelSize(R.dimen.p_dimen_8), 0, 0, 0);
        }
        editText.addTextChangedListener(textWatcher);
        editText.setKeyListener(keyListener);
        editorsContainer.addView(editText, params);
        return editText;
    }

    private void setEditorHighlight(@NonNull EditText editText, boolean highlight) {
        editText.setBackgroundResource(
                highlight ? R.drawable.p_vcode_editor_bg_highlight : R.drawable.p_vcode_editor_bg);
    }

    private void appendCharacter(CharSequence text) {
        if (TextUtils.isEmpty(text))
            return;
        // Input beyond codeLength is ignored.
        if (codeBuilder.length() == codeLength)
            return;
        // Only the first character of the editor's text is taken.
        codeBuilder.append(text.charAt(0));
        EditText currentEditor = editors.get(focusIndex);
        setEditorHighlight(currentEditor, true);
        // At the last box focus stays put, so focusIndex never passes codeLength-1; with a length
        // of 4, the fourth character leaves focusIndex at 3.
        if (focusIndex + 1 < codeLength) {
            focusIndex += 1;
            EditText nextEditor = editors.get(focusIndex);
            nextEditor.requestFocus();
        }
        notifyCodeChanged();
    }

    /**
     * Empties every box and the code, resets focus to the first box and reports
     * onCodeChanged(false, null); it does nothing when no code has been entered.
     */
    private void clearCode() {
        if (codeBuilder.length() > 0) {
            codeBuilder.delete(0, codeBuilder.length());
            for (int i = 0; i < codeLength; i++) {
                EditText editor = editors.get(i);
                // Set before each box is cleared, because the text watcher resets the flag after
                // every change it sees.
                clearing = true;
                TextKeyListener.clear(editor.getText());
                setEditorHighlight(editor, false);
            }
            clearing = false;
            updateHintVisibility();
            /* Reset focus */
            focusIndex = 0;
            editors.get(0).requestFocus();
            if (inputListener != null) {
                inputListener.onCodeChanged(false, null);
            }
        }
    }

    private void deleteCharacter() {
        // When the code is full, focusIndex already sits on the filled last box and stays there;
        // otherwise it steps back to the last filled box. With a length of 4, "ab" entered and
        // focusIndex 2, focusIndex becomes 1, box 1 is cleared and "b" is removed, leaving "a".
        // With "abcd" and focusIndex 3, box 3 is cleared and "abc" remains.
        if (focusIndex > 0 && codeBuilder.length() < codeLength) {
            focusIndex -= 1;
        }
        if (focusIndex < editors.size()) {
            EditText editor = editors.get(focusIndex);
            setEditorHighlight(editor, false);
            TextKeyListener.clear(editor.getText());
            if (codeBuilder.length() > 0) {
                codeBuilder.deleteCharAt(focusIndex);
            }
            editor.requestFocus();
            notifyCodeChanged();
        }
    }

    private void notifyCodeChanged() {
        updateHintVisibility();
        if (inputListener != null) {
            inputListener.onCodeChanged(
                    codeBuilder.length() == codeLength, codeBuilder.toString());
        }
    }

    private void updateHintVisibility() {
        // The hint is shown only while no character has been entered.
        hintText.setVisibility(codeBuilder.length() > 0 ? GONE : VISIBLE);
    }

    public void refreshCode() {
        // Clearing happens whether or not the user is logged in; only the image reload depends on
        // login.
        clearCode();
        if (UserInfoHelper.isLogin()) {
            if (TextUtils.isEmpty(codeUrl)) {
                ToastUtils.showToast(getContext(), "VCodeUrl is empty!");
            } else {
                ExceptionLogger.log("refreshCode-coupon", "url:::", codeUrl);
                // The current time is appended as a timestamp parameter, joined with "&", so each
                // refresh requests a distinct URL.
                CodeImageHelper.loadCodeImage(getContext(), refreshButton,
                        codeImage, refreshText, codeUrl + "&timestamp=" + System.currentTimeMillis());
            }

        }
    }

    public String getText() {
        return codeBuilder.toString();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.p_vcode_refresh
                || view.getId() == R.id.p_vcode_image
                || view.getId() == R.id.p_vcode_refresh_text) {
            refreshCode();
        }
    }

    public void setHint(@StringRes int hint) {
        setHint(getResources().getString(hint));
    }

    /**
     * Updates both the stored hint and the label; whether the label is visible still depends on
     * the entered code.
     */
    public void setHint(CharSequence hint) {
        this.hint = hint;
        this.hintText.setText(hint);
    }

    public void setIOnFocusChangeListener(FocusChangeListener l) {
        this.focusListener = l;
    }


    /**
     * 对输入编辑框监听事件的监听
     */
    public void setVCodeInputListener(InputListener l) {
        this.inputListener = l;
    }

    /**
     * Must be set before refreshCode runs; otherwise a logged-in user gets a toast instead of an
     * image.
     */
    public void setVCodeUrl(String url) {
        this.codeUrl = url;
    }
}
