package com.iqiyi.feeds;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** A row of the account pages (a login way, a device, an account to choose). */
public class AccountItemView extends RelativeLayout {
    public AccountItemView(Context context) {
        super(context);
    }

    public AccountItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
