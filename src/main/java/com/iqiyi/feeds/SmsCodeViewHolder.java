/*
 * Drives a six-box SMS code entry: each box holds one digit, and currentIndex names the active
 * box, with a matching underline view per box. A CodeWatcher on every box moves the index forward
 * when a digit lands and back when one is removed, disabling or re-enabling the matching
 * underline. When the sixth box fills, it calls onAvatarReady on the listener. setCode feeds a
 * whole code by writing the first digit and leaving the rest in remainingCode, which the watchers
 * drain one box at a time. A custom key listener turns digit and delete keys into these text
 * changes, and clearHandler resets the underlines on the main thread.
 */
package com.iqiyi.feeds;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.velreren.android.video.ui.account.R;

import java.util.ArrayList;
import java.util.Iterator;

public class SmsCodeViewHolder {
    private OtherWayListener callback;
    /**
     * Six boxes and six underlines at matching indexes. currentIndex is normally 0 to 5 and is 6
     * only briefly while the last box is deleted.
     */
    public ArrayList<EditText> blockInputs;
    public ArrayList<View> lineViews;
    public int currentIndex;
    /**
     * While true, the next delete key resets the underlines through clearHandler instead of
     * clearing a box; the handler sets it back to false.
     */
    public boolean clearing = false;

    /**
     * Digits still to place after setCode. Each insert takes the first character, and the field
     * becomes null once the last one is used.
     */
    public String remainingCode;
    public TextView smsPhoneText;
    public TextView verifyCodeText;

    class CodeWatcher implements TextWatcher {
        /**
         * Replaced length and new length saved from beforeTextChanged. A one-character insert into
         * an empty box gives 0 and 1; a delete gives 1 and 0.
         */
        int lastAfter;
        int lastBefore;

        private CodeWatcher() {
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            this.lastBefore = i2;
            this.lastAfter = i3;
        }

        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        public void afterTextChanged(Editable editable) {
            // Insert path: the box at currentIndex got a digit, so its underline is disabled. At
            // index 5 the listener is told, and the index stays put.
            if (this.lastAfter == this.lastBefore + 1) {
                SmsCodeViewHolder.this.lineViews.get(SmsCodeViewHolder.this.currentIndex).setEnabled(false);
                if (SmsCodeViewHolder.this.currentIndex == 5) {
                    callback.onAvatarReady();
                    return;
                }
                SmsCodeViewHolder.this.currentIndex++;
                SmsCodeViewHolder.this.getCurrentBlock().requestFocus();
                // Placing the next pending digit fires the next box's watcher. So
                // setCode("123456") at index 0 fills all six boxes in a chain and ends with
                // onAvatarReady.
                if (SmsCodeViewHolder.this.remainingCode != null && SmsCodeViewHolder.this.remainingCode.length() > 0) {
                    char charAt = SmsCodeViewHolder.this.remainingCode.charAt(0);
                    SmsCodeViewHolder.this.remainingCode = SmsCodeViewHolder.this.remainingCode.length() > 1 ? SmsCodeViewHolder.this.remainingCode.substring(1) : null;
                    SmsCodeViewHolder.this.getCurrentBlock().setText(String.valueOf(charAt));
                }
            } else if (this.lastAfter == this.lastBefore - 1) {
                if (SmsCodeViewHolder.this.currentIndex != 0) {
                    SmsCodeViewHolder.this.currentIndex--;
                }
                SmsCodeViewHolder.this.lineViews.get(SmsCodeViewHolder.this.currentIndex).setEnabled(true);
                SmsCodeViewHolder.this.getCurrentBlock().requestFocus();
            }
        }
    }

    public EditText getCurrentBlock() {
        return this.blockInputs.get(this.currentIndex);
    }

    /**
     * Lets the reset be posted as a Runnable; it only sends message 0 to clearHandler.
     */
    public Runnable clearTask = new Runnable() {
        public void run() {
            SmsCodeViewHolder.this.clearHandler.sendEmptyMessage(0);
        }
    };
    /**
     * Runs on the main looper. Message 0 drops any pending clearTask, re-enables and deselects
     * every underline and ends clearing; other messages get the default handling.
     */
    public Handler clearHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                SmsCodeViewHolder.this.clearHandler.removeCallbacks(SmsCodeViewHolder.this.clearTask);
                Iterator it = SmsCodeViewHolder.this.lineViews.iterator();
                while (it.hasNext()) {
                    View line = (View) it.next();
                    line.setEnabled(true);
                    line.setSelected(false);
                }
                SmsCodeViewHolder.this.clearing = false;
                return;
            }
            super.handleMessage(msg);
        }
    };

    public SmsCodeViewHolder(View contentView,
                             OtherWayListener callback) {
        this.callback = callback;
        this.blockInputs = new ArrayList<>();
        this.lineViews = new ArrayList<>();
        this.currentIndex = 0;
        // Boxes and underlines are added in the same order, so one index addresses both.
        this.blockInputs.add((EditText) contentView.findViewById(R.id.enter_pwd_block1));
        this.blockInputs.add((EditText) contentView.findViewById(R.id.enter_pwd_block2));
        this.blockInputs.add((EditText) contentView.findViewById(R.id.enter_pwd_block3));
        this.blockInputs.add((EditText) contentView.findViewById(R.id.enter_pwd_block4));
        this.blockInputs.add((EditText) contentView.findViewById(R.id.enter_pwd_block5));
        this.blockInputs.add((EditText) contentView.findViewById(R.id.enter_pwd_block6));
        this.lineViews.add(contentView.findViewById(R.id.vcode_line1));
        this.lineViews.add(contentView.findViewById(R.id.vcode_line2));
        this.lineViews.add(contentView.findViewById(R.id.vcode_line3));
        this.lineViews.add(contentView.findViewById(R.id.vcode_line4));
        this.lineViews.add(contentView.findViewById(R.id.vcode_line5));
        this.lineViews.add(contentView.findViewById(R.id.vcode_line6));
        Iterator it = this.blockInputs.iterator();
        while (it.hasNext()) {
            EditText editText = (EditText) it.next();
            editText.addTextChangedListener(new CodeWatcher());
            // Whichever box gains focus, the listener is handed the box at currentIndex, not the
            // focused view.
            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus) {
                        SmsCodeViewHolder.this.callback.onOtherWayClick(SmsCodeViewHolder.this.getCurrentBlock());
                    }
                }
            });
            editText.setKeyListener(new KeyListener() {
                // Reports a number input type, so the soft keyboard offers digits.
                public int getInputType() {
                    return InputType.TYPE_CLASS_NUMBER;
                }

                public boolean onKeyDown(View view, Editable editable, int keyCode, KeyEvent event) {
                    return false;
                }

                public boolean onKeyUp(View view, Editable editable, int keyCode, KeyEvent event) {
                    // The current block is empty after focus moves on,
                    // so delete clears the previous block, and its watcher then moves the index
                    // back. A filled last block is cleared itself, with the index set one past it
                    // so the watcher lands back on it.
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        // When clearing is set, delete only resets the underlines and leaves the
                        // boxes alone; returning true consumes every delete key.
                        if (SmsCodeViewHolder.this.clearing) {
                            SmsCodeViewHolder.this.clearHandler.sendEmptyMessage(0);
                        } else if (SmsCodeViewHolder.this.currentIndex == 5 && SmsCodeViewHolder.this.getCurrentBlock().getText().length() > 0) {
                            SmsCodeViewHolder.this.currentIndex = 6;
                            SmsCodeViewHolder.this.blockInputs.get(5).setText(null);
                        } else if (SmsCodeViewHolder.this.currentIndex != 0) {
                            SmsCodeViewHolder.this.blockInputs.get(SmsCodeViewHolder.this.currentIndex - 1).setText(null);
                        }
                        return true;
                    } else if (keyCode < 7 || keyCode > 16) {
                        return false;
                    } else {
                        SmsCodeViewHolder.this.getCurrentBlock().getText().append("" + (keyCode - 7));
                        return false;
                    }
                }

                public boolean onKeyOther(View view, Editable editable, KeyEvent event) {
                    return false;
                }

                public void clearMetaKeyState(View view, Editable editable, int states) {
                }
            });
            // An insertion containing any non-digit is replaced by nothing as a whole, while
            // returning null keeps an all-digit insertion. The length filter caps each box at one
            // character.
            editText.setFilters(new InputFilter[]{new InputFilter() {
                public CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int i3, int i4) {
                    for (int i = start; i < end; i++) {
                        if (!Character.isDigit(charSequence.charAt(i))) {
                            return "";
                        }
                    }
                    return null;
                }
            }, new InputFilter.LengthFilter(1)});
        }
        // Tapping the row of boxes hands the current box to the listener, as focus does.
        contentView.findViewById(R.id.enter_pwd_edits).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                SmsCodeViewHolder.this.callback.onOtherWayClick(SmsCodeViewHolder.this.getCurrentBlock());
            }
        });
        this.smsPhoneText = (TextView) contentView.findViewById(R.id.tv_sms_phone);
        this.verifyCodeText = (TextView) contentView.findViewById(R.id.tv_verify_code);
        this.verifyCodeText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramView) {
                SmsCodeViewHolder.this.callback.onDestroyView2();
            }
        });
    }

    /**
     * Needs at least one character: an empty code throws on charAt. Only codes longer than one
     * character set remainingCode. The first digit goes through the box's filters, so a non-digit
     * is dropped.
     */
    public void setCode(String code) {
        NoOpDebugLog.log("SmsCodeViewHolder--> ", "the parse date is : ", code);
        char first = code.charAt(0);
        if (code.length() > 1) {
            this.remainingCode = code.substring(1);
        }
        getCurrentBlock().setText(String.valueOf(first));
    }
}
