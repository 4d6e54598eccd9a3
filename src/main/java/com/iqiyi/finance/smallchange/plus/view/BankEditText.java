/*
 * EditText that records in the public pasted flag whether the user has chosen paste from its
 * context menu, so surrounding code can treat pasted input differently; formatEnabled is a public
 * flag that starts true and is not read inside this class.
 */
package com.iqiyi.finance.smallchange.plus.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 用户打到银行的edittext
 */

public class BankEditText extends EditText {
    public boolean pasted = false;
    public boolean formatEnabled = true;

    public BankEditText(Context context) {
        super(context);
    }

    public BankEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BankEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BankEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if(id == android.R.id.paste){
            pasted = true;
        }
        return super.onTextContextMenuItem(id);
    }
}
